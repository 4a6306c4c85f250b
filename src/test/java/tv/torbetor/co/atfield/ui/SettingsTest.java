/*
 * Tests the two settings screens: GeneralSettingsActivity opened from the main drawer, and the
 * header-based SettingsActivity with its GeneralSettingsFragment and FabSettingsFragment. The
 * helpers click preference rows by key through the list adapter and answer the user-name
 * MaterialDialog. Tests then check what ATFieldPreferences reads back. Covered are the user-name
 * length rule, the slider and view-mode switches, the storage entry shown only while storage is
 * not granted, header navigation with Up, and rejection of other fragments.
 */
package tv.torbetor.co.atfield.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.SiteTest;
import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.ui.activity.GeneralSettingsActivity;
import tv.torbetor.co.atfield.ui.activity.MainActivity;
import tv.torbetor.co.atfield.ui.activity.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SiteTest {

    static GeneralSettingsActivity openFromDrawer() {
        MainActivity main = startMain();
        shadowOf(app()).clearNextStartedActivities();
        ((ViewGroup) main.findViewById(R.id.nav_list)).getChildAt(3).performClick();
        return follow(GeneralSettingsActivity.class);
    }

    /** Clicks a preference's row, as a tap on it does. */
    static void click(ListView list, String key) {
        // Walks the adapter instead of child views so rows off screen are found too; every item
        // must be a Preference or the cast fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                // A null view is enough: performItemClick calls the list's item-click listener,
                // which hands the click to the preference at that position.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // An unknown key fails the test instead of clicking nothing.
        throw new AssertionError("no preference " + key);
    }

    static void enterUserName(String name) {
        // Assumes the latest dialog is the name dialog opened by the preceding click.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The user name is saved from two characters on; switches write what the app reads. */
    @Test
    public void generalSettingsSaveWhatTheAppReads() throws Exception {
        GeneralSettingsActivity settings = openFromDrawer();
        assertEquals("设置", settings.getSupportActionBar().getTitle().toString());
        // Storage counts as granted here, so the permission entry is absent; the permission test
        // denies it to make the entry appear.
        assertNull(settings.findPreference(app().getString(R.string.pref_permission_key)));

        String userName = app().getString(R.string.pref_user_name_key);
        click(settings.getListView(), userName);
        enterUserName("小红");
        assertEquals("小红", ATFieldPreferences.getUserName());

        click(settings.getListView(), userName);
        // One character is below the two-character minimum.
        enterUserName("a");
        assertEquals("不可以哦", ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("小红", ATFieldPreferences.getUserName());

        // Each click flips its switch from the default: the slider becomes disabled, and the view
        // mode becomes image.
        click(settings.getListView(), app().getString(R.string.pref_disable_slider_key));
        assertTrue(ATFieldPreferences.isDisableSlider());
        click(settings.getListView(), app().getString(R.string.pref_view_mode_key));
        assertEquals(ATFieldPreferences.OPTION_VIEW_MODE_IMAGE, ATFieldPreferences.getViewMode());

        // The Up button finishes the activity.
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void permissionEntryAsksAndReportsAnswer() throws Exception {
        shadowOf(app()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GeneralSettingsActivity settings = openFromDrawer();
        String key = app().getString(R.string.pref_permission_key);
        click(settings.getListView(), key);
        int request = shadowOf(settings).getLastRequestedPermission().requestCode;

        // An empty grant array counts as a refusal: the denial toast shows and the entry stays.
        settings.onRequestPermissionsResult(request, new String[0], new int[0]);
        assertEquals("不给权限没法下载哦...", ShadowToast.getTextOfLatestToast());
        assertNotNull(settings.findPreference(key));

        // A grant removes the entry from the screen.
        settings.onRequestPermissionsResult(request, new String[0], new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("下载功能已修复", ShadowToast.getTextOfLatestToast());
        assertNull(settings.findPreference(key));
    }

    /** Headers in widget_pref_header rows, each opening its fragment. */
    @Test
    public void headersOpenTheirFragments() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = settings.getListView();
        assertEquals(2, list.getAdapter().getCount());
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        assertEquals(app().getString(R.string.pref_header_general), ((TextView) row.findViewById(android.R.id.title)).getText().toString());
        // 24 dp in pixels: 24 at density 1, 48 at density 2.
        assertEquals(Math.round(24 * app().getResources().getDisplayMetrics().density), row.findViewById(android.R.id.icon).getLayoutParams().width);

        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking a header replaces the list with its fragment, the first one in the manager.
        Fragment fragment = settings.getFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof SettingsActivity.GeneralSettingsFragment);
        ((SettingsActivity.GeneralSettingsFragment) fragment).findPreference(app().getString(R.string.pref_user_name_key))
                .getOnPreferenceClickListener().onPreferenceClick(null);
        enterUserName("阿青");
        assertEquals("阿青", ATFieldPreferences.getUserName());

        // Back returns to the header list so the second header can be clicked.
        settings.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.getFragmentManager().getFragments().get(0) instanceof SettingsActivity.FabSettingsFragment);

        // While a fragment shows the list is hidden; the first Up returns to the headers without
        // finishing, the second finishes.
        assertFalse(list.isShown());
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isShown());
        assertFalse(settings.isFinishing());
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
    }

    @Test(expected = IllegalArgumentException.class)
    public void otherFragmentsAreRejected() {
        // PreferenceActivity checks the fragment named by EXTRA_SHOW_FRAGMENT through
        // isValidFragment and throws IllegalArgumentException when it is refused.
        Intent intent = new Intent(app(), SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Fragment.class.getName());
        Robolectric.buildActivity(SettingsActivity.class, intent).setup();
    }
}
