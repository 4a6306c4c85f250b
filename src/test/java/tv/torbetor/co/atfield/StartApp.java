/*
 * Drives the app from launch through the splash countdown into the home feed, waiting each time on
 * visible state instead of fixed delays. The splash is pictured once its timer shows text. Control
 * then follows the next started activity into MainActivity, whose titles are printed once the feed
 * has settled. picture renders a window's decor view into a PNG file.
 */
package tv.torbetor.co.atfield;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tv.torbetor.co.atfield.ui.activity.MainActivity;

/**
 * The README's start command, not a test: starts the app from its launcher against the site's
 * stand-in, lets the splash hand over to the home feed, prints the titles shown and writes a
 * picture of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends SiteTest {

    @Test
    public void start() throws Exception {
        Activity splash = launch();
        waitUntil(() -> ((TextView) splash.findViewById(R.id.timer)).getText().length() > 0);
        picture(splash, "target/splash.png");

        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        MainActivity main = follow(MainActivity.class);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        // Both counts are needed: the adapter can hold items before the RecyclerView has laid out
        // any rows, and the loop below reads only laid-out children.
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        // The load button stays hidden while page 1 is on its way, so its being visible marks the
        // feed as settled.
        waitUntil(() -> main.findViewById(R.id.load).getVisibility() == View.VISIBLE);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText());
        }
        picture(main, "target/home.png");
    }

    private static void picture(Activity activity, String file) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
