/*
 * Stand-in for Google Mobile Ads (stubs/): no ad service is reached. An ad loads at once without
 * a network, shows as a plain dialog, and tells the listener when that dialog closes.
 */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd {

    private final Context mContext;
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        new AlertDialog.Builder(mContext)
                .setTitle("Ad")
                .setMessage(mAdUnitId)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    if (mAdListener != null) mAdListener.onAdClosed();
                })
                .show();
    }
}
