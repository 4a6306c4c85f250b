/*
 * Covers the post screen reached by tapping a cover in the home grid. It checks the details, the
 * comments, the image page handing a tapped image to the viewer, sending comments, favourites and
 * their storage, and behaviour when the site fails. openPost is the common entry and returns once
 * the author field is filled, which marks the post's details as arrived. Grid position 0 is the
 * first post of the feed and position 2 is post 10.
 */
package tv.torbetor.co.atfield.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import picsite.SiteServer;
import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.SiteTest;
import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.ui.activity.ImagePageActivity;
import tv.torbetor.co.atfield.ui.activity.MainActivity;
import tv.torbetor.co.atfield.ui.activity.PostActivity;
import tv.torbetor.co.atfield.ui.fragment.PostImagesFragment;

@RunWith(RobolectricTestRunner.class)
public class PostTest extends SiteTest {

    /**
     * Kept so the favourites test can switch the same main screen to its favourites after
     * collecting.
     */
    MainActivity mMain;

    /** Opens the post at a position of the home grid, as a tap on its cover does. */
    PostActivity openPost(int position) {
        mMain = startMain();
        RecyclerView grid = (RecyclerView) mMain.findViewById(R.id.list);
        waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        texts(grid, R.id.title);
        // Startup's queued activities are dropped so follow returns the post opened by this tap.
        shadowOf(app()).clearNextStartedActivities();
        grid.getChildAt(position).findViewById(R.id.image).performClick();
        PostActivity post = follow(PostActivity.class);
        // The title is already set when the activity opens, while the author comes with the loaded
        // details, so a non-empty author means the load is done.
        waitUntil(() -> ((TextView) post.findViewById(R.id.author)).length() > 0);
        return post;
    }

    static RecyclerView comments(PostActivity post) {
        return (RecyclerView) post.findViewById(R.id.list);
    }

    static void toggleFavorite(PostActivity post) {
        // Any ActionMenuItemView matches, so this relies on the toolbar showing the favourite
        // action alone.
        find(post.findViewById(R.id.toolbar), ActionMenuItemView.class, view -> true).performClick();
    }

    /** Title and two tabs; the images page opens the viewer at the image tapped. */
    @Test
    public void postShowsImagesAndComments() throws Exception {
        PostActivity post = openPost(2);
        assertEquals("雪原", ((TextView) post.findViewById(R.id.title)).getText().toString());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) post.findViewById(R.id.tab)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("山风", ((TextView) post.findViewById(R.id.author)).getText().toString());
        assertEquals("喜欢清晨的光", ((TextView) post.findViewById(R.id.description)).getText().toString());
        assertEquals(List.of("好冷"), texts(comments(post), R.id.content));

        WebView web = (WebView) post.findViewById(R.id.web);
        // The images page renders HTML through loadDataWithBaseURL; the image name in that data
        // shows the post's pictures were written into the page.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("teal.jpg"));
        String teal = "http://www.picsite.example/wp-content/uploads/teal.jpg";
        ((PostImagesFragment) shadowOf(web).getJavascriptInterface("App")).onImageClicked(teal);
        ImagePageActivity images = follow(ImagePageActivity.class);
        // teal.jpg is the post's second image, so the viewer opens at index 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) images.findViewById(R.id.pager)).getCurrentItem());
    }

    /** A comment is sent under the user name and added to the list; empty input sends nothing. */
    @Test
    public void sendsCommentUnderUserName() throws Exception {
        ATFieldPreferences.setUserName("小明");
        PostActivity post = openPost(0);
        EditText input = (EditText) post.findViewById(R.id.input);
        // Comparing the count of shown dialogs before and after proves the empty send showed none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        post.findViewById(R.id.send).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        input.setText("真好看");
        post.findViewById(R.id.send).performClick();
        waitUntil(() -> comments(post).getAdapter().getItemCount() == 1);
        assertEquals(List.of("小明"), texts(comments(post), R.id.name));
        assertEquals(List.of("真好看"), texts(comments(post), R.id.content));
        assertEquals("", input.getText().toString());
        // The input is disabled while a send runs, which is why the failure test waits on
        // isEnabled.
        assertTrue(input.isEnabled());
    }

    @Test
    public void failedCommentKeepsText() throws Exception {
        PostActivity post = openPost(0);
        EditText input = (EditText) post.findViewById(R.id.input);
        input.setText("还在吗");
        // The server stops after the post has loaded, so only the comment request fails.
        sSite.stop();
        try {
            post.findViewById(R.id.send).performClick();
            waitUntil(() -> input.isEnabled());
        } finally {
            sSite = SiteServer.start();
        }
        assertEquals("服务器在打盹...", ShadowToast.getTextOfLatestToast());
        assertEquals("还在吗", input.getText().toString());
        // The send button is enabled again for another try, and nothing is added to the list.
        assertTrue(post.findViewById(R.id.send).isEnabled());
        assertEquals(0, comments(post).getAdapter().getItemCount());
    }

    /** The post may load before its comments page has a view; the page then shows its author. */
    @Test
    public void postLoadedBeforeCommentsViewShowsAuthor() throws Exception {
        // Only create() runs at first, so the activity's pages have not yet built their views when
        // the post arrives.
        ActivityController<PostActivity> controller = Robolectric.buildActivity(PostActivity.class, openPost(2).getIntent()).create();
        // The real-time pause and the idle give the post's request time to complete and its result
        // to be delivered before the rest of the lifecycle runs.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // The comments page gets its view only now and must still show the author from the post
        // that already loaded.
        PostActivity post = controller.start().postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("山风", ((TextView) post.findViewById(R.id.author)).getText().toString());
    }

    /** A comment sent while the post failed to load is still sent. */
    @Test
    public void commentSentWithoutLoadedPost() throws Exception {
        // The intent of an opened post is reused to start a second PostActivity while the site is
        // down.
        Intent intent = openPost(1).getIntent();
        sSite.stop();
        PostActivity post;
        try {
            post = start(Robolectric.buildActivity(PostActivity.class, intent));
            waitUntil(() -> "服务器在打盹...".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            sSite = SiteServer.start();
        }
        EditText input = (EditText) post.findViewById(R.id.input);
        input.setText("沙发");
        // With the server back, the comment goes through although the post's details never loaded,
        // which clears the input.
        post.findViewById(R.id.send).performClick();
        waitUntil(input::isEnabled);
        assertEquals("", input.getText().toString());
    }

    /** The post is collected and listed under "收藏", whose cover opens it again; then removed. */
    @Test
    public void favouritePostIsListedThenRemoved() throws Exception {
        PostActivity post = openPost(2);
        toggleFavorite(post);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

        // Row 1 of the drawer list is the favourites entry.
        View favourites = ((ViewGroup) mMain.findViewById(R.id.nav_list)).getChildAt(1);
        favourites.performClick();
        // Idling lets the switch to favourites take effect before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) mMain.findViewById(R.id.list);
        assertEquals(List.of("雪原"), texts(list, R.id.title));
        shadowOf(app()).clearNextStartedActivities();
        list.getChildAt(0).findViewById(R.id.image).performClick();
        PostActivity again = follow(PostActivity.class);

        toggleFavorite(again);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        favourites.performClick();
        // With the only favourite removed, the entry gives the empty-collection toast instead of a
        // list.
        assertEquals("没有收藏过任何东西哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectionSurvivesRestartOfPreferences() throws Exception {
        PostActivity post = openPost(2);
        toggleFavorite(post);
        // The held collection is dropped and initialize runs again, so the lookups below reflect
        // what the toggle stored rather than what was held in memory.
        ATFieldPreferences.mCollectionPosts = null;
        ATFieldPreferences.initialize(app());
        assertTrue(ATFieldPreferences.isCollectionPost(10));
        assertEquals("雪原", ATFieldPreferences.getPost(10).getTitle());

        toggleFavorite(post);
        // After the removal the held collection is dropped again, this time without initialize,
        // and post 10 must read as not collected.
        ATFieldPreferences.mCollectionPosts = null;
        assertFalse(ATFieldPreferences.isCollectionPost(10));
    }
}
