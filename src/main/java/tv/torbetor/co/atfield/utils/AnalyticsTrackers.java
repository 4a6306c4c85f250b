package tv.torbetor.co.atfield.utils;

import android.content.Context;

/**
 * Holds the app's single analytics tracker set; the application sets it up once at start.
 */
public final class AnalyticsTrackers {

    private static AnalyticsTrackers sInstance;

    private final Context mContext;

    private AnalyticsTrackers(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new AnalyticsTrackers(context);
        }
    }
}
