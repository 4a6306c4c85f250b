/*
 * Single holder of the app's remote configuration: update info, splash image and link, sidebar
 * image, banners and categories. It starts from built-in JSON defaults. preload fetches app.json
 * asynchronously and replaces the defaults only when a body arrives. On both success and failure
 * it then records the splash link and downloads the splash image if the URL changed. Getters read
 * whichever preset is current, so calls made before the fetch completes get the defaults.
 */
package tv.torbetor.co.atfield.api.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.torbetor.co.atfield.api.model.Preset;
import tv.torbetor.co.atfield.utils.PicassoSaveToFileTarget;

import static tv.torbetor.co.atfield.api.Const.SPLASH_FILE;

public enum ATFieldPreset {
    /**
     * The single enum constant makes this a process-wide singleton.
     */
    instance;

    /**
     * Replaced as a whole by preload. It is set once the constructor has finished.
     */
    private Preset mPreset;

    ATFieldPreset() {
        // Built-in defaults used until the remote preset has been loaded
        String json = "{\"apk\":{\"version\":205,\"url\":\"http://www.picsite-mirror.example/ATField2.0.5.apk\"},\"splash\":{\"image\":\"http://ww3.sinaimg.cn/large/0065MH7Bjw1f77212tjtoj30zk1h4h4h.jpg\",\"url\":\"http://www.picsite-mirror.example\"},\"sidebar\":\"http://www.picsite-mirror.example/wp-content/uploads/2016/02/2016-05-06_14-57-54.jpg\",\"banner\":[{\"url\":\"http://www.picsite-mirror.example\",\"image\":\"http://www.picsite-mirror.example/wp-content/uploads/thumbnail/2016-08-09_01-19-21_730.jpg\"},{\"url\":\"http://www.picsite-mirror.example\",\"image\":\"http://www.picsite-mirror.example/wp-content/uploads/thumbnail/2016-07-20_01-46-23_730.jpg\"},{\"url\":\"http://www.picsite-mirror.example\",\"image\":\"http://www.picsite-mirror.example/wp-content/uploads/thumbnail/2016-07-20_01-45-51_730.jpg\"}],\"category\":[{\"id\":0,\"name\":\"首页\"},{\"id\":42,\"name\":\"专题\"},{\"id\":17,\"name\":\"特点\"},{\"id\":37,\"name\":\"弄潮\"},{\"id\":1,\"name\":\"Cos\"},{\"id\":14,\"name\":\"写真\"},{\"id\":127,\"name\":\"图集\"}]}";
        mPreset = new Gson().fromJson(json, Preset.class);
    }

    public void preload(final Context context) {
        ATFieldHttpService.getPreset().enqueue(new Callback<Preset>() {
            @Override
            public void onResponse(Call<Preset> call, Response<Preset> response) {
                // Error responses have a null body, so the current preset stays in place.
                if (response.body() != null)
                    mPreset = response.body();
                // Runs on both paths, so the splash link is saved even when the fetch fails and
                // the built-in defaults apply.
                saveSplash(context);
            }

            @Override
            public void onFailure(Call<Preset> call, Throwable t) {
                saveSplash(context);
            }
        });
    }

    private void saveSplash(Context context) {
        Preset.SplashBean splash = mPreset.getSplash();
        ATFieldPreferences.setSplashUrl(splash.getUrl());
        String image = splash.getImage();
        // On first run the stored image is "", so any non-null URL differs and the image is
        // downloaded to SPLASH_FILE. Later runs download only when the URL changes.
        if (!ATFieldPreferences.getSplashImage().equals(image))
            Picasso.with(context).load(image).into(PicassoSaveToFileTarget.create(context, SPLASH_FILE));
    }

    public List<Preset.CategoryBean> getCategories() {
        return mPreset.getCategory();
    }

    public List<Preset.BannerBean> getBanners() {
        return mPreset.getBanner();
    }


    /**
     * Does nothing when auto-check is turned off in the settings or the preset has no apk entry.
     */
    public void checkForUpdate(final Context context) {
        if (ATFieldPreferences.isAutoCheckUpdate()) {
            Preset.ApkBean apk = mPreset.getApk();
            if (apk == null) return;
            // 206 is the version this build compares against. The default preset's 205 shows no
            // dialog, and a remote 207 shows one.
            if (206 < apk.getVersion()) {
                SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("应用有更新")
                        .setContentText("有更新哦! 快点更新!")
                        .setConfirmText("更新")
                        .setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            // Reads mPreset when the user taps, not when the dialog opened, so it
                            // uses whichever preset is current at that moment.
                            final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mPreset.getApk().getUrl()));
                            context.startActivity(i);
                        })
                        .setCancelText("弃疗").showCancelButton(true)
                        .setCancelClickListener(sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation());
                pDialog.show();
            }
        }
    }

    public String getSidebar() {
        return mPreset.getSidebar();
    }
}
