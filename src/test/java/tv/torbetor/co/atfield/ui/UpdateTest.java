/*
 * Checks the update prompt that appears when the main screen starts, using a site server whose
 * announced apk version is raised to 207. The class setup starts that server once. Each test then
 * launches the main screen and finds the update dialog by its title among the dialogs Robolectric
 * recorded as shown. It checks either the download intent the dialog fires or that no dialog
 * appears.
 */
package tv.torbetor.co.atfield.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import picsite.SiteServer;
import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.SiteTest;

/** The update check, against a site whose app.json announces apk version 207. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends SiteTest {

    /**
     * Runs once for the class, so both tests share this server. Only site.json is copied, so image
     * requests to it find no file and get 404.
     */
    @BeforeClass
    public static void startSite() throws Exception {
        File dir = Files.createTempDirectory("site").toFile();
        String site = new String(Files.readAllBytes(new File("stubs/site/site.json").toPath()), StandardCharsets.UTF_8);
        // Needs the exact text "version": 206; with other spacing the file is copied unchanged.
        Files.write(new File(dir, "site.json").toPath(), site.replace("\"version\": 206", "\"version\": 207").getBytes(StandardCharsets.UTF_8));
        sSite = SiteServer.start(dir);
    }

    /** The update dialog among those shown, or null. */
    public static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = (TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text);
            if (title != null && "应用有更新".equals(title.getText().toString())) return dialog;
        }
        return null;
    }

    @Test
    public void newerApkOffersUpdate() {
        startMain();
        Dialog dialog = updateDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URL is the Host header address plus the apk file named in site.json. Only the
        // version was changed, so the file name still reads 2.0.6.
        assertEquals("http://www.picsite.example/ATField2.0.6.apk", view.getDataString());
    }

    @Test
    public void noDialogWithAutoCheckOff() {
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean(app().getString(R.string.pref_auto_check_update_key), false).apply();
        startMain();
        assertTrue(updateDialog() == null);
    }
}
