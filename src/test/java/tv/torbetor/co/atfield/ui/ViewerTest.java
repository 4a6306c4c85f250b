/*
 * Drives the image viewer of collected images against the site server. A helper adds image URLs to
 * the collection and opens the viewer from the main screen's drawer. Tests then act on the page
 * the pager shows: favourite, download, scale, taps on the image and share. Other tests cover an
 * empty collection, an out-of-range start index, the scale-type preference and a failing share.
 */
package tv.torbetor.co.atfield.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.SiteTest;
import tv.torbetor.co.atfield.api.Const;
import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.ui.activity.ImagePageActivity;
import tv.torbetor.co.atfield.ui.activity.MainActivity;
import tv.torbetor.co.atfield.ui.adapter.ImagePagesAdapter;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest extends SiteTest {

    /**
     * This is the same host and wp-content/uploads prefix that SiteServer.imageUrl builds, so this
     * prefix plus a name is served from images/<name> in the server's directory.
     */
    static final String IMAGES = "http://www.picsite.example/wp-content/uploads/";

    MainActivity mMain;
    ImagePageActivity mViewer;
    ViewPager mPager;

    /** The drawer's "藏图" opens the viewer on the collected images. */
    void openCollected(String... images) {
        for (String image : images) ATFieldPreferences.addCollectionImage(IMAGES + image);
        mMain = startMain();
        // Cleared so that the next started activity is the one the drawer's third entry (index 2)
        // starts.
        shadowOf(app()).clearNextStartedActivities();
        ((ViewGroup) mMain.findViewById(R.id.nav_list)).getChildAt(2).performClick();
        mViewer = follow(ImagePageActivity.class);
        mPager = (ViewPager) mViewer.findViewById(R.id.pager);
    }

    /**
     * Reads the image view inside the adapter item at the pager's current index; that page must
     * already be laid out.
     */
    ImageView shownImage() {
        ImagePagesAdapter adapter = (ImagePagesAdapter) mPager.getAdapter();
        return (ImageView) adapter.getItem(mPager.getCurrentItem()).getView().findViewById(R.id.image);
    }

    int favoriteIcon() {
        return shadowOf(((ImageView) mViewer.findViewById(R.id.favorite_icon)).getDrawable()).getCreatedFromResId();
    }

    /**
     * A down and an up at one point, 50 ms apart, which the gesture detector that the stub
     * PhotoViewAttacher sets on the image view reads as a single tap.
     */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Favourite, download, scale, share and the tool row, on the image shown. */
    @Test
    public void viewerActsOnShownImage() throws Exception {
        openCollected("green.jpg", "red.jpg");
        assertEquals(R.drawable.ic_favorite, favoriteIcon());
        mPager.setCurrentItem(1);
        // Both images start collected, so the filled heart shows; this waits until page 1,
        // red.jpg, has its default CENTER_CROP.
        waitUntil(() -> shownImage().getScaleType() == ImageView.ScaleType.CENTER_CROP);

        String red = IMAGES + "red.jpg";
        assertEquals(R.drawable.ic_favorite, favoriteIcon());
        mViewer.findViewById(R.id.favorite).performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_border, favoriteIcon());
        // Green is still collected, so the heart fills again: the icon follows the shown page.
        mPager.setCurrentItem(0);
        assertEquals(R.drawable.ic_favorite, favoriteIcon());
        mPager.setCurrentItem(1);
        mViewer.findViewById(R.id.favorite).performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(ATFieldPreferences.isCollectionImage(red));

        File saved = new File(Const.SAVE_PATH + "red.jpg");
        // Deleted first so that the wait below proves this click saved the file.
        saved.delete();
        mViewer.findViewById(R.id.download).performClick();
        waitUntil(saved::exists);

        mViewer.findViewById(R.id.scale).performClick();
        assertEquals(ImageView.ScaleType.FIT_CENTER, shownImage().getScaleType());

        View tools = mViewer.findViewById(R.id.tools);
        // The two taps differ only in height: the centre tap hides the tool row, and a tap one
        // pixel from the top shows it again.
        tap(shownImage(), shownImage().getWidth() / 2f, shownImage().getHeight() / 2f);
        assertEquals(View.GONE, tools.getVisibility());
        tap(shownImage(), shownImage().getWidth() / 2f, 1);
        assertEquals(View.VISIBLE, tools.getVisibility());

        shadowOf(app()).clearNextStartedActivities();
        mViewer.findViewById(R.id.share).performClick();
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream is the file the download step saved.
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void noCollectedImagesShowsToast() {
        mMain = startMain();
        // Cleared so that the null check sees only what the drawer click starts.
        shadowOf(app()).clearNextStartedActivities();
        ((ViewGroup) mMain.findViewById(R.id.nav_list)).getChildAt(2).performClick();
        assertEquals("没有收藏过图片哦", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void indexOutOfRangeOpensFirst() {
        mMain = startMain();
        shadowOf(app()).clearNextStartedActivities();
        // Index 5 is given for two images; the viewer falls back to page 0.
        ImagePageActivity.view(mMain, new ArrayList<>(java.util.List.of(IMAGES + "red.jpg", IMAGES + "blue.jpg")), 5);
        mPager = (ViewPager) follow(ImagePageActivity.class).findViewById(R.id.pager);
        assertEquals(0, mPager.getCurrentItem());
    }

    @Test
    public void scaleTypeSettingPicksFirstFit() {
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean(app().getString(R.string.pref_scale_type_key), true).apply();
        openCollected("blue.jpg");
        // The stub attacher sets the touch listener in its constructor, so this waits for the
        // attacher before the scale type is read.
        waitUntil(() -> shadowOf(shownImage()).getOnTouchListener() != null);
        assertEquals(ImageView.ScaleType.FIT_CENTER, shownImage().getScaleType());
        mViewer.findViewById(R.id.scale).performClick();
        // With the preference on, the order reverses: FIT_CENTER first, then CENTER_CROP.
        assertEquals(ImageView.ScaleType.CENTER_CROP, shownImage().getScaleType());
    }

    @Test
    public void failedShareShowsToast() {
        openCollected("gone.jpg");
        mViewer.findViewById(R.id.share).performClick();
        // Waits, because the error toast only follows the failed share attempt.
        waitUntil(() -> "分享出错啦! 再试试呗".equals(ShadowToast.getTextOfLatestToast()));
    }
}
