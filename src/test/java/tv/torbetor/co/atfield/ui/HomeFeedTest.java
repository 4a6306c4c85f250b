/*
 * Exercises the home feed: page 1 loading behind a progress dialog, the banner slider, paging
 * through the load button, category filters from the floating menu, pull-to-refresh, the error
 * dialog's retry and what a cover tap opens. openHome starts MainActivity and blocks until the
 * grid holds one page. Tests that force failures stop the shared site server and restart it in a
 * finally block, storing the new server back in sSite so later stops and tests reach a live one.
 */
package tv.torbetor.co.atfield.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.clans.fab.FloatingActionButton;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import picsite.SiteServer;
import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.SiteTest;
import tv.torbetor.co.atfield.api.model.Preset;
import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.api.service.ATFieldPreset;
import tv.torbetor.co.atfield.ui.activity.ImagePageActivity;
import tv.torbetor.co.atfield.ui.activity.MainActivity;
import tv.torbetor.co.atfield.ui.activity.PostActivity;
import tv.torbetor.co.atfield.ui.activity.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends SiteTest {

    /**
     * Set by openHome or by a test itself; awaitCount and titles read them, so they must be
     * assigned first.
     */
    MainActivity mMain;
    RecyclerView mList;

    void openHome() {
        mMain = startMain();
        shadowOf(app()).clearNextStartedActivities();
        mList = (RecyclerView) mMain.findViewById(R.id.list);
        awaitCount(SiteServer.PAGE_SIZE);
    }

    /**
     * The load button is hidden while a request is on its way, so requiring it visible as well as
     * the count makes the count final.
     */
    void awaitCount(int count) {
        waitUntil(() -> mList.getAdapter().getItemCount() == count
                && mMain.findViewById(R.id.load).getVisibility() == View.VISIBLE);
    }

    List<String> titles() {
        return texts(mList, R.id.title);
    }

    /**
     * true selects image mode, in which a cover opens the image viewer instead of the post.
     */
    static void setViewMode(boolean image) {
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean(app().getString(R.string.pref_view_mode_key), image).apply();
    }

    /** Banners open their page; page 1 fills the grid; load appends; a category replaces. */
    @Test
    public void feedPagesAndSwitchesCategory() throws Exception {
        mMain = startMain();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The dialog is kept so its dismissal can be checked once page 1 arrives.
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, ((SweetAlertDialog) progress).getAlerType());
        mList = (RecyclerView) mMain.findViewById(R.id.list);
        awaitCount(SiteServer.PAGE_SIZE);
        assertFalse(progress.isShowing());
        assertEquals("地铁早班", titles().get(0));

        shadowOf(app()).clearNextStartedActivities();
        View slider = mMain.findViewById(R.id.slider);
        // Any clickable descendant of the slider other than the slider itself counts as a banner;
        // which one is clicked is not fixed, so the loaded URL is only checked to be one of the
        // preset banners.
        find(slider, View.class, view -> view != slider && view.hasOnClickListeners()).performClick();
        WebActivity web = follow(WebActivity.class);
        List<String> bannerUrls = new ArrayList<>();
        for (Preset.BannerBean banner : ATFieldPreset.instance.getBanners()) bannerUrls.add(banner.getUrl());
        assertTrue(bannerUrls.contains(shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl()));

        mMain.findViewById(R.id.load).performClick();
        // One more page brings the total to 12; a further click leaving 12 shows the site has
        // nothing more and nothing is appended twice.
        awaitCount(12);
        mMain.findViewById(R.id.load).performClick();
        awaitCount(12);

        // A category replaces the list instead of appending: four items, in the site's order.
        find(mMain.findViewById(R.id.fab), FloatingActionButton.class, fab -> "风景".equals(fab.getLabelText())).performClick();
        awaitCount(4);
        assertEquals(List.of("雪原", "林间小径", "海边落日", "晨雾山谷"), titles());
    }

    /** The progress dialog stays, and the load button hidden, until page 1's request ends. */
    @Test
    public void progressShowsWhilePageOneIsOnItsWay() throws Exception {
        // The splash URL being known shows the startup request that fills it has finished before
        // the server stops.
        waitUntil(() -> ATFieldPreferences.getSplashUrl() != null);
        sSite.stop();
        // A bound socket that never accepts: connections wait in its backlog of 50 and get no
        // reply, so page 1 stays pending instead of failing.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            mMain = startMain();
            // After one second of looper time with no answer, the open dialog and the GONE load
            // button both reflect a request still in flight.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(View.GONE, mMain.findViewById(R.id.load).getVisibility());
        } finally {
            sSite = SiteServer.start();
        }
        // The test ends only once that request has ended and the load button shows.
        waitUntil(() -> mMain.findViewById(R.id.load).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pullToRefreshReplacesWithFirstPage() throws Exception {
        openHome();
        mMain.findViewById(R.id.load).performClick();
        awaitCount(12);

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) mMain.findViewById(R.id.swipe);
        // The refresh listener is a private field, so it is read by reflection and invoked as a
        // pull would; setRefreshing(true) first sets the spinner state a pull sets.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Refresh replaces both loaded pages with page 1 and turns the spinner off.
        awaitCount(SiteServer.PAGE_SIZE);
        assertFalse(swipe.isRefreshing());

        // A category picked while a refresh is on its way shows that category alone.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        find(mMain.findViewById(R.id.fab), FloatingActionButton.class, fab -> "风景".equals(fab.getLabelText())).performClick();
        // The refresh's answer must neither overwrite nor add to the category's four items.
        awaitCount(4);
        assertEquals(List.of("雪原", "林间小径", "海边落日", "晨雾山谷"), titles());
    }

    @Test
    public void sliderHiddenWhenDisabled() {
        // apply updates the in-memory preferences at once, so the activity started next already
        // sees the switch.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean(app().getString(R.string.pref_disable_slider_key), true).apply();
        openHome();
        assertEquals(View.GONE, mMain.findViewById(R.id.slider).getVisibility());
    }

    /** A failing site shows the error dialog; its retry asks for the same page again. */
    @Test
    public void failedPageRetriesSamePage() throws Exception {
        openHome();
        sSite.stop();
        try {
            mMain.findViewById(R.id.load).performClick();
            // The error dialog is told apart by its title text, since the progress dialog is a
            // SweetAlertDialog too.
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                    && ">_<".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString()));
            // The failed load leaves page 1 untouched.
            assertEquals(SiteServer.PAGE_SIZE, mList.getAdapter().getItemCount());
        } finally {
            sSite = SiteServer.start();
        }
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Reaching 12, the total after page 2, shows the retry asked for page 2 again.
        awaitCount(12);
    }

    /** A cover opens its post, or its images when the view mode is image. */
    @Test
    public void coverOpensPostOrImages() throws Exception {
        openHome();
        titles();
        mList.getChildAt(0).findViewById(R.id.image).performClick();
        PostActivity post = follow(PostActivity.class);
        assertEquals("地铁早班", ((TextView) post.findViewById(R.id.title)).getText().toString());

        // The mode is changed without restarting the activity, so the next tap must read it at
        // click time.
        setViewMode(true);
        mList.getChildAt(1).findViewById(R.id.image).performClick();
        ImagePageActivity images = follow(ImagePageActivity.class);
        // Row 1's post has two images, passed under the KEY_IMAGES extra.
        assertEquals(2, images.getIntent().getStringArrayListExtra("KEY_IMAGES").size());
    }
}
