package tv.torbetor.co.atfield;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.torbetor.co.atfield.ui.activity.MainActivity;
import tv.torbetor.co.atfield.ui.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherHandsOverToMain() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        LinearLayout list = (LinearLayout) main.findViewById(R.id.nav_list);
        assertEquals(4, list.getChildCount());
    }
}
