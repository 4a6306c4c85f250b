/*
 * Opens a url in a full-screen WebView with JavaScript turned on. With the back-to-main flag set,
 * leaving the page also starts MainActivity. Both extras are written by view and read once in
 * onCreate.
 */
package tv.torbetor.co.atfield.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.torbetor.co.atfield.R;

/**
 * 网页界面
 */
public class WebActivity extends AppCompatActivity {

    private static final String KEY_URL = "KEY_URL";

    private static final String KEY_BACK_TO_MAIN = "KEY_BACK_TO_MAIN";

    @BindView(R.id.web)
    WebView mWeb;

    /**
     * Read once in onCreate and checked on back.
     */
    private boolean mBackToMain;

    public static void view(Activity activity, String url) {
        // Plain back behaviour: leaving the page only returns to whatever screen is already below
        // it.
        view(activity, url, false);
    }

    /**
     * With backToMain set, leaving the page opens MainActivity, for callers that have finished
     * themselves.
     */
    public static void view(Activity activity, String url, boolean backToMain) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_BACK_TO_MAIN, backToMain);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        mBackToMain = getIntent().getBooleanExtra(KEY_BACK_TO_MAIN, false);
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to another app.
        mWeb.setWebViewClient(new WebViewClient());
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        if (mBackToMain) {
            // Main is started before super.onBackPressed finishes this screen, so the user lands
            // on it and not on an empty task.
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }
}
