/*
 * Shows the app's settings as a list of preference headers loaded from XML, where each header
 * opens one of two preference fragments and the up arrow behaves like back. Before the headers
 * appear, it reaches into the platform's hidden header adapter by reflection to draw every row
 * with its own widget_pref_header layout, and clears the list dividers if that works. The general
 * fragment offers a storage permission entry on Android M and later, which is hidden once the
 * permission is granted. It also offers a username dialog that saves names of at least two
 * characters to ATFieldPreferences.
 */
package tv.torbetor.co.atfield.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Field;
import java.util.List;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.ui.AppCompatPreferenceActivity;

/**
 * 设置
 */
public class SettingsActivity extends AppCompatPreferenceActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  private void initView() {
    // This runs after super.onCreate because PreferenceActivity builds the header list and its
    // adapter there, and this method reads that adapter.
    replaceHeaderLayoutResId();
    final ActionBar actionBar = getSupportActionBar();
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);
    // The title is passed through HTML only to color it white.
    actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>设置</font>"));
    // 替换返回箭头图标
    ActionBarDrawerToggle.Delegate delegate = getDelegate().getDrawerToggleDelegate();
    // The delegate may be null, and in that case the default up arrow stays.
    if (delegate != null) {
      delegate.setActionBarUpIndicator(getResources().getDrawable(R.drawable.ic_back), 0);
    }
  }

  /**
   * 加载配置文件
   */
  @Override
  public void onBuildHeaders(List<PreferenceActivity.Header> target) {
    loadHeadersFromResource(R.xml.pref_headers, target);
  }

  /**
   * 确保点击返回箭头的时候，能回到应有的页面
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // android.R.id.home is the up arrow, so going back returns from an open fragment to the header
    // list.
    if (id == android.R.id.home) {
      this.onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected boolean isValidFragment(String fragmentName) {
    // Only these two class names may be opened from a header or intent, and any other name is
    // refused, so a new settings fragment must be added here.
    return fragmentName.equals(GeneralSettingsFragment.class.getName())
        || fragmentName.equals(FabSettingsFragment.class.getName());
  }

  /**
   * 替换选项头的默认布局
   */
  private void replaceHeaderLayoutResId() {
    try {
      ListAdapter adapter = getListAdapter();
      // The header adapter is a hidden nested class looked up by name, and if it is missing the
      // default row layout is kept.
      Class<?> headerAdapterClass = Class.forName("android.preference.PreferenceActivity$HeaderAdapter");
      // isInstance is false for a null adapter too, so nothing is touched then.
      if (headerAdapterClass.isInstance(adapter)) {
        boolean success = false;
        // here mLayoutResId is the layout set by the framework.
        // if success == true, it means the normal way work.
        // otherwise, it means that the normal way does not work.
        try {
          // The first approach swaps the layout resource id that the adapter inflates for each
          // header row.
          Field mLayoutResIdField = headerAdapterClass.getDeclaredField("mLayoutResId");
          mLayoutResIdField.setAccessible(true);
          mLayoutResIdField.setInt(adapter, R.layout.widget_pref_header);
          success = true;
        } catch (IllegalAccessException | NoSuchFieldException e) {
          e.printStackTrace();
        }
        // let mInflater in HeaderAdapter become FakeLayoutInflater
        if (!success) {
          try {
            // The fallback wraps the adapter's existing inflater, so every row inflation yields
            // widget_pref_header; a ClassCastException is caught if the field holds something
            // else.
            Field mInflaterField = headerAdapterClass.getDeclaredField("mInflater");
            mInflaterField.setAccessible(true);
            mInflaterField.set(adapter, new FakeLayoutInflater((LayoutInflater) mInflaterField.get(adapter)));
            success = true;
          } catch (IllegalAccessException | NoSuchFieldException | ClassCastException e) {
            e.printStackTrace();
          }
        }
        // Dividers are removed only when one of the swaps took effect, so default rows keep their
        // dividers.
        if (success) {
          this.getListView().setDivider(getResources().getDrawable(android.R.color.transparent));
          this.getListView().setDividerHeight(0);
        }
      }
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * 常规设定界面
   */
  public static class GeneralSettingsFragment extends PreferenceFragment {
    /**
     * This request code ties the request made on click to the check in onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE = 4132;

    Preference mPermission;
    Preference mUserName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.pref_general);
      mPermission = findPreference(getResources().getString(R.string.pref_permission_key));
      // Runtime permissions start at M, and below M the entry is removed outright because there is
      // nothing to ask.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
          getPreferenceScreen().removePreference(mPermission);
        }
        mPermission.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
          @Override
          public boolean onPreferenceClick(Preference preference) {
            // The request is made on the fragment, so the answer arrives in this fragment's
            // onRequestPermissionsResult rather than in the activity's.
            requestPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            }, REQUEST_STORAGE);
            return false;
          }
        });
      } else {
        getPreferenceScreen().removePreference(mPermission);
      }
      mUserName = findPreference(getResources().getString(R.string.pref_user_name_key));
      mUserName.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          new MaterialDialog.Builder(getActivity())
              .title(R.string.pref_user_name_title)
              .content(R.string.pref_user_name_summary)
              .inputType(InputType.TYPE_CLASS_TEXT)
              .input(getResources().getString(R.string.pref_user_name_title), ATFieldPreferences.getUserName(), new MaterialDialog.InputCallback() {
                @Override
                public void onInput(MaterialDialog dialog, CharSequence input) {
                  String result = input.toString();
                  // Length counts raw characters with no trimming, so "a" shows the warning and
                  // saves nothing, while "ab" is saved.
                  if (result.length() < 2) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("不可以哦")
                        .setContentText("至少要两个字符!")
                        .setConfirmText("好的")
                        .show();
                  } else {
                    ATFieldPreferences.setUserName(input.toString());
                  }
                }
              })
              .show();
          return false;
        }
      });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      if (requestCode == REQUEST_STORAGE) {
        // Only the first result, for WRITE_EXTERNAL_STORAGE, is checked, and an empty array from a
        // cancelled request counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          getPreferenceScreen().removePreference(mPermission);
          Toast.makeText(getActivity(), "下载功能已修复", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(getActivity(), "不给权限没法下载哦...", Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  /**
   * 悬浮按钮选项
   */
  public static class FabSettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.pref_fab);
    }
  }

  /**
   * Wraps the framework inflater so that inflate(int, ViewGroup, boolean) always builds
   * widget_pref_header whatever resource is asked for; it has no context of its own and
   * cloneInContext returns null.
   */
  private class FakeLayoutInflater extends LayoutInflater {
    private LayoutInflater mInflater;

    protected FakeLayoutInflater(LayoutInflater mInflater) {
      super(null);
      this.mInflater = mInflater;
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
      return null;
    }

    @Override
    public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
      return this.mInflater.inflate(R.layout.widget_pref_header, root, attachToRoot);
    }
  }
}
