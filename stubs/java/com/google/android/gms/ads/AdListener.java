/*
 * Stand-in for Google Mobile Ads (stubs/): the listener that the interstitial tells when it
 * closes.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
