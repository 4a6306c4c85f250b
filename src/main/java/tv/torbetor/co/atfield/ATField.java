/*
 * Initialises process-wide services once at startup: analytics, leak detection, the preference
 * store, a background fetch of the remote preset, a shared Picasso instance and crash reporting.
 */
package tv.torbetor.co.atfield;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.CrashReport;

import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.api.service.ATFieldPreset;
import tv.torbetor.co.atfield.utils.AnalyticsTrackers;

public class ATField extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    AnalyticsTrackers.initialize(this);
    LeakCanary.install(this);
    // Preferences must be set up before the preload, because the preload's callback writes the
    // splash settings through them.
    ATFieldPreferences.initialize(this);
    ATFieldPreset.instance.preload(this);

    // 512 << 20 is a 512 MiB disk cache and 72 << 20 is a 72 MiB memory cache.
    Picasso picasso = new Picasso.Builder(this)
        .downloader(new OkHttpDownloader(getCacheDir(), 512 << 20))
        .memoryCache(new LruCache(72 << 20))
        .build();

    Picasso.setSingletonInstance(picasso);
    CrashReport.initCrashReport(getApplicationContext());
  }
}
