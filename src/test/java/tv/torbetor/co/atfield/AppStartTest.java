/*
 * Starts the app against the test site and waits for the splash file to be saved and for the next
 * screen to start. It then checks that main shows 4 entries in nav_list and a 风景 button, values
 * that come from the site's preset.
 */
package tv.torbetor.co.atfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import com.github.clans.fab.FloatingActionButton;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.torbetor.co.atfield.api.Const;
import tv.torbetor.co.atfield.ui.activity.MainActivity;

/** The launcher takes the site's preset, saves its splash and hands over to main. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends SiteTest {
    @Test
    public void startLoadsSitePresetAndHandsOverToMain() throws Exception {
        File splash = new File(Const.SAVE_PATH + Const.SPLASH_FILE);
        // Removing any file left by an earlier run makes the wait below prove that this launch
        // saved it.
        splash.delete();
        launch();
        waitUntil(splash::exists);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);

        MainActivity main = follow(MainActivity.class);
        assertEquals(4, ((LinearLayout) main.findViewById(R.id.nav_list)).getChildCount());
        assertNotNull(find(main.getWindow().getDecorView(), FloatingActionButton.class,
                fab -> "风景".equals(fab.getLabelText())));
    }
}
