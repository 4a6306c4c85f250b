/*
 * Builds the general settings screen from R.xml.pref_general and wires two preferences: one that
 * asks for storage permission and one that edits the stored user name. The permission entry is
 * removed when it has no use, below Android M or once write access is granted, and is removed
 * again in onRequestPermissionsResult after a grant. The user name entry opens an input dialog
 * prefilled from ATFieldPreferences and saves only input of two or more characters. initView sets
 * up the action bar before the preferences load, and the home button is routed to onBackPressed.
 */
package tv.torbetor.co.atfield.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Html;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.ui.AppCompatPreferenceActivity;

/**
 * Des: 通用设置界面
 *
 */
public class GeneralSettingsActivity extends AppCompatPreferenceActivity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to pick
     * out the storage request.
     */
    private static final int REQUEST_STORAGE = 0x1024;

    Preference mPermission;
    Preference mUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences getSupportActionBar directly, so this screen needs an action bar
        // to be present.
        initView();
        addPreferencesFromResource(R.xml.pref_general);
        // Looked up only after addPreferencesFromResource, because the key must already exist in
        // the preference hierarchy to be found.
        mPermission = findPreference(getResources().getString(R.string.pref_permission_key));
        // Runtime permissions start at M; on earlier versions storage access comes with install,
        // so the else branch simply drops the entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                getPreferenceScreen().removePreference(mPermission);
            }
            // The listener is set even if the entry was just removed; it can only fire while the
            // entry is still on screen.
            mPermission.setOnPreferenceClickListener(preference -> {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
                return false;
            });
        } else {
            getPreferenceScreen().removePreference(mPermission);
        }

        mUserName = findPreference(getResources().getString(R.string.pref_user_name_key));
        mUserName.setOnPreferenceClickListener(preference -> {
            new MaterialDialog.Builder(GeneralSettingsActivity.this)
                    .title(R.string.pref_user_name_title)
                    .content(R.string.pref_user_name_summary)
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .input(getResources().getString(R.string.pref_user_name_title), ATFieldPreferences.getUserName(), (dialog, input) -> {
                        String userName = input.toString();
                        // length counts UTF-16 chars, so "a" shows the warning and nothing is
                        // saved, while "ab" is stored through setUserName.
                        if (userName.length() < 2) {
                            new SweetAlertDialog(
                                    GeneralSettingsActivity.this,
                                    SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("不可以哦")
                                    .setContentText("至少要两个字符!")
                                    .setConfirmText("好的")
                                    .show();
                        } else ATFieldPreferences.setUserName(input.toString());
                    }).show();
            // Returning false leaves the preference's default click handling in effect.
            return false;
        });
    }

    private void initView() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>设置</font>"));
        ActionBarDrawerToggle.Delegate delegate = getDelegate().getDrawerToggleDelegate();
        if (delegate != null) {
            // Swaps the up indicator for R.drawable.ic_back when a drawer toggle delegate exists;
            // 0 means no content description resource.
            delegate.setActionBarUpIndicator(getResources().getDrawable(R.drawable.ic_back), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back key; the item is still passed on to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // 申请权限
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE) {
            // Only the first result decides success, and that is WRITE_EXTERNAL_STORAGE since it
            // is requested first; an empty array, as on a cancelled request, counts as denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPreferenceScreen().removePreference(mPermission);
                Toast.makeText(GeneralSettingsActivity.this,
                        "下载功能已修复", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(GeneralSettingsActivity.this,
                        "不给权限没法下载哦...", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

}
