/*
 * Checks the splash screen: the saved image with its countdown, the link it opens, the skip
 * button, back during the countdown and the switch that disables the link. Before each test
 * saveSplash copies a fixed image into the file the app reads, so it is present unless a test
 * deletes it. Time is driven by advancing the main looper's clock, and no further started activity
 * shows that a timer was cancelled.
 */
package tv.torbetor.co.atfield.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.SiteTest;
import tv.torbetor.co.atfield.api.Const;
import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.ui.activity.MainActivity;
import tv.torbetor.co.atfield.ui.activity.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends SiteTest {

    File mSplashFile;

    @Before
    public void saveSplash() throws Exception {
        mSplashFile = Const.getFile(app(), Const.SPLASH_FILE);
        // REPLACE_EXISTING lets each test overwrite a file an earlier test left.
        Files.copy(new File("stubs/site/images/splash.jpg").toPath(), mSplashFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The saved image shows, the count drops once a tick, and the end opens main. */
    @Test
    public void countsDownThenOpensMain() throws Exception {
        Activity splash = launch();
        ImageView image = (ImageView) splash.findViewById(R.id.splash);
        TextView timer = (TextView) splash.findViewById(R.id.timer);
        waitUntil(() -> image.getDrawable() != null);

        // Whatever the starting count, one second must lower it by exactly one, e.g. 5 to 4.
        int shown = Integer.parseInt(timer.getText().toString());
        idle(1000);
        assertEquals(shown - 1, Integer.parseInt(timer.getText().toString()));
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // Six seconds in all are enough for the countdown to end and start main.
        idle(5000);
        follow(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** A tap on the image opens the splash link; leaving that page leads to main. */
    @Test
    public void linkOpensWebPageThenMain() throws Exception {
        Activity splash = launch();
        // The link is the saved splash URL, so the click waits until it is known.
        waitUntil(() -> ATFieldPreferences.getSplashUrl() != null);
        splash.findViewById(R.id.splash).performClick();

        WebActivity web = follow(WebActivity.class);
        assertEquals(ATFieldPreferences.getSplashUrl(), shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        assertTrue(splash.isFinishing());

        web.onBackPressed();
        follow(MainActivity.class);
        // Once main has started from the web page, the countdown stopped by the link must start
        // nothing more.
        idle(6000);
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void skipOpensMainOnceAndCancelsTimer() throws Exception {
        Activity splash = launch();
        splash.findViewById(R.id.skip).performClick();
        follow(MainActivity.class);
        // Six seconds cover the whole countdown, so no second main start shows the skip cancelled
        // the timer.
        idle(6000);
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void backDuringCountdownOpensNothing() throws Exception {
        launch().onBackPressed();
        stopActivities();
        idle(6000);
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void disabledLinkOpensNothing() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean(app().getString(R.string.pref_disable_splash_link_key), true).apply();
        Activity splash = launch();
        splash.findViewById(R.id.splash).performClick();
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void withoutSplashFileImageIsNotALink() throws Exception {
        // Without the file there is neither a drawable nor a click listener.
        assertTrue(mSplashFile.delete());
        Activity splash = launch();
        ImageView image = (ImageView) splash.findViewById(R.id.splash);
        assertFalse(image.hasOnClickListeners());
        assertNull(image.getDrawable());
    }
}
