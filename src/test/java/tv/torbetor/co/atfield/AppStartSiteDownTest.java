/*
 * Starts the app with HTTP requests pointed at a proxy where nothing listens. It checks that the
 * splash url still equals its fixed value and that main still shows the 专题 button.
 */
package tv.torbetor.co.atfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.github.clans.fab.FloatingActionButton;

import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.ui.activity.MainActivity;

/** A site that can't be reached leaves the built-in preset in place. */
@RunWith(RobolectricTestRunner.class)
public class AppStartSiteDownTest extends SiteTest {
    /**
     * Its name matches SiteTest's static startSite, so JUnit 4 runs this one in its place and no
     * site is started. Binding port 0 picks a free port, and closing the socket leaves nothing on
     * it, so connections chosen by the JVM's default proxy settings are refused.
     */
    @BeforeClass
    public static void startSite() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
    }

    @AfterClass
    public static void stopSite() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void failingSiteKeepsBuiltInPreset() throws Exception {
        launch();
        // The first wait passes once any preset has set the splash url. The second waits until the
        // launcher has started its next screen.
        waitUntil(() -> ATFieldPreferences.getSplashUrl() != null);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);

        MainActivity main = follow(MainActivity.class);
        assertEquals("http://www.picsite-mirror.example", ATFieldPreferences.getSplashUrl());
        assertNotNull(find(main.getWindow().getDecorView(), FloatingActionButton.class,
                fab -> "专题".equals(fab.getLabelText())));
    }
}
