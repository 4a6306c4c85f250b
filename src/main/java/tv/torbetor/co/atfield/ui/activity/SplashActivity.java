/*
 * Shows the splash image cached on disk, when there is one, beside a countdown that opens
 * MainActivity once five seconds have passed. The skip button goes there at once, and tapping the
 * image opens the stored splash URL in WebActivity unless that link is disabled in preferences.
 * Both exits cancel the shared timer and finish this activity, and onDestroy cancels it as well,
 * so a later tick cannot open a second screen. init uses the bound views, so it must run after
 * ButterKnife.bind.
 */
package tv.torbetor.co.atfield.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.api.Const;
import tv.torbetor.co.atfield.api.service.ATFieldPreferences;

public class SplashActivity extends Activity {
  private static final int TIMEOUT = 5000;
  @BindView(R.id.splash)
  ImageView mSplash;
  @BindView(R.id.skip)
  TextView mSkip;
  @BindView(R.id.timer)
  TextView mTimer;
  private CountDownTimer mCountDownTimer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    ButterKnife.bind(this);
    init();
  }

  private synchronized void gotoMain() {
    // Cancelling first stops onFinish from calling gotoMain again after a skip.
    mCountDownTimer.cancel();
    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
    finish();
  }

  private synchronized void gotoWeb() {
    mCountDownTimer.cancel();
    WebActivity.view(this, ATFieldPreferences.getSplashUrl(), true);
    finish();
  }

  private void init() {
    File splash = Const.getFile(this, Const.SPLASH_FILE);
    // When Const.getFile gives null or no file, the image stays empty and has no click handling,
    // but the countdown still runs.
    if (splash != null && splash.exists()) {
      Display display = getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      // A width of 0 keeps the aspect ratio, so on a screen 1920 px high the image is decoded at
      // most 960 px high; smaller images are not enlarged, and skipping the cache makes each
      // launch read the current file.
      Picasso.with(this).load(splash).resize(0, size.y / 2).onlyScaleDown().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(mSplash);
      mSplash.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (!ATFieldPreferences.isDisableSplashLink()) {
            gotoWeb();
          }
        }
      });
    }
    mCountDownTimer = new CountDownTimer(TIMEOUT, 1000) {
      // This starts at 5, and every onTick call decrements before displaying, so the first tick
      // shows 4; onFinish calls onTick once more before leaving.
      private int secondsLeft = (TIMEOUT / 1000);

      @Override
      public void onTick(long millisUntilFinished) {
        mTimer.setText(--secondsLeft + "");
      }

      @Override
      public void onFinish() {
        onTick(0);
        gotoMain();
      }
    }.start();
    mSkip.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        gotoMain();
      }
    });
  }

  /**
   * Leaving the splash early, by back for one, ends the countdown so it opens nothing later.
   */
  @Override
  protected void onDestroy() {
    mCountDownTimer.cancel();
    super.onDestroy();
  }
}
