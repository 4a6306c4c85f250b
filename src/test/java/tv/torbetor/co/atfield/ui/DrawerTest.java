/*
 * Checks the main screen's drawer and the entries reached from it. These are the donate page
 * copying its text, the ad entry showing an interstitial dialog or a toast, and the storage
 * request made at start. Also covered are the highlight of the chosen navigation row and the
 * two-step back press. Each test starts MainActivity and inspects views, toasts, dialogs and
 * started activities through Robolectric shadows.
 */
package tv.torbetor.co.atfield.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.SiteTest;
import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.ui.activity.DonateActivity;
import tv.torbetor.co.atfield.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends SiteTest {

    /**
     * The active marker's background must be a ColorDrawable or the cast fails; the chosen row
     * carries colorPrimary and the others 0, which is transparent.
     */
    static int activeColor(ViewGroup navList, int index) {
        return ((ColorDrawable) navList.getChildAt(index).findViewById(R.id.active).getBackground()).getColor();
    }

    /** A tap or a long press on the donate text copies it. */
    @Test
    public void donateCopiesText() {
        MainActivity main = startMain();
        // Activities queued during startup are dropped, so the next started one is what the donate
        // click opens.
        shadowOf(app()).clearNextStartedActivities();
        main.findViewById(R.id.donate).performClick();
        DonateActivity donate = follow(DonateActivity.class);
        TextView text = (TextView) donate.findViewById(R.id.donate_developer);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);

        text.performClick();
        assertEquals(text.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // Clearing the clip first makes the long-press assertion depend on the long press alone,
        // not on the copy the tap left.
        clipboard.clearPrimaryClip();
        text.performLongClick();
        assertEquals(text.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The loaded interstitial shows; once closed a new one is ready; none loaded gives a toast. */
    @Test
    public void adShowsThenReloadsAfterClose() {
        MainActivity main = startMain();
        main.findViewById(R.id.ad).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof AlertDialog && ad.isShowing());
        // The shown ad has used up the loaded one, so this second click only produces the toast.
        main.findViewById(R.id.ad).performClick();
        assertEquals("感谢支持, 不过广告有点问题...", ShadowToast.getTextOfLatestToast());

        ad.dismiss();
        // Idling the main looper runs the work posted by the dismissal, after which a new ad is
        // ready for the third click.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ad).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != ad && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Storage is asked for at start when not granted; a denial shows a toast. */
    @Test
    public void storageAskedAtStartAndDenialToasts() {
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The request code is taken from the recorded request so the result reaches the same
        // handling as a real answer.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[0], new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("不给权限没法下载哦...", ShadowToast.getTextOfLatestToast());
    }

    /** With storage granted and the site's apk at version 206, the start asks nothing. */
    @Test
    public void startAsksNothingWhenGrantedAndCurrent() {
        MainActivity main = startMain();
        // Null means start made no permission request at all.
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertNull(UpdateTest.updateDialog());
    }

    /** The chosen item is highlighted; back closes the drawer, then needs a second press. */
    @Test
    public void drawerHighlightsAndBackNeedsSecondPress() {
        ATFieldPreferences.isCollectionPost(12);
        // A stored favourite lets the click on row 1, the favourites entry, switch the list;
        // without one that entry only shows a toast and keeps the highlight where it was.
        ATFieldPreferences.addCollectionPost(12, "{\"id\":12,\"title\":\"地铁早班\",\"cover\":\"green\",\"images\":[]}");
        MainActivity main = startMain();
        ViewGroup navList = (ViewGroup) main.findViewById(R.id.nav_list);
        int primary = app().getResources().getColor(R.color.colorPrimary);
        assertEquals(primary, activeColor(navList, 0));
        navList.getChildAt(1).performClick();
        assertEquals(primary, activeColor(navList, 1));
        assertEquals(0, activeColor(navList, 0));

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is fully open at once; closing on back animates.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // 60 frames of 16 ms, about one second, let the close animation finish; computeScroll is
        // called by hand after each step because nothing draws the view here.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closed the drawer.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Four seconds let the confirmation window lapse, so the next press shows the toast again
        // and only the press right after it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
