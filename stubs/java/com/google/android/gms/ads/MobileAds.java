/*
 * Stand-in for Google Mobile Ads (stubs/): no ad service is reached. Only the members the app
 * calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
