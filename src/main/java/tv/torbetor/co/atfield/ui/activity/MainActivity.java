/*
 * Runs the app's main screen: a drawer holding a hand-built list of navigation rows, a content
 * frame that swaps between a home fragment and a saved-posts fragment, and a button that shows an
 * interstitial ad. onCreate binds the views, then sets up the drawer toggle and sidebar image,
 * builds the rows, asks for storage permission, loads the first ad, shows the home fragment and
 * asks ATFieldPreset to check for an update. The rows share mNavigationListItems so that selecting
 * one clears the highlight on the others. Back presses use mBackToExit so that leaving takes two
 * presses within three seconds.
 */
package tv.torbetor.co.atfield.ui.activity;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.helper.StringUtil;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.api.service.ATFieldPreset;
import tv.torbetor.co.atfield.ui.fragment.MainCollectionFragment;
import tv.torbetor.co.atfield.ui.fragment.MainHomeFragment;
import tv.torbetor.co.atfield.ui.widget.NavigationListItem;

public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code that ties the storage request made in initPermission to its answer in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE = 4132;

    /**
     * These fields are filled by MainActivity_ViewBinding during ButterKnife.bind, which assigns
     * them directly, so they are package-visible rather than private.
     */
    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view) NavigationView mNavigationView;
    @BindView(R.id.nav_list) LinearLayout mNavigationList;
    @BindView(R.id.nav_background) ImageView mNavigationBackground;
    @BindView(R.id.content_view) FrameLayout mContentView;
    @BindView(R.id.donate) LinearLayout mDonate;
    @BindView(R.id.ad) LinearLayout mAd;

    /**
     * Rows appended by initNavList in the order home, favorites, saved images, settings;
     * selectNavListItem walks this list to move the highlight.
     */
    List<NavigationListItem> mNavigationListItems;

    /**
     * Created in initAd and reloaded each time an ad is closed, so a later tap can find a loaded
     * ad.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Set by the first back press while the drawer is closed and reset after three seconds; a
     * second press while it is true finishes the activity.
     */
    private boolean mBackToExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before the init calls below, because each of them dereferences bound view
        // fields.
        ButterKnife.bind(this);

        initNavigation();
        initNavList();
        initPermission();
        initAd();

        // The home row is created active in initNavList to match this first fragment.
        goHome();

        ATFieldPreset.instance.checkForUpdate(this);
    }

    private void initNavigation() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        String sidebar = ATFieldPreset.instance.getSidebar();
        // A null or whitespace-only sidebar URL falls back to the bundled drawable; otherwise
        // Picasso loads the URL and shows that drawable until the image arrives.
        if (StringUtil.isBlank(sidebar)) {
            mNavigationBackground.setImageDrawable(getResources().getDrawable(R.drawable.sidebar_image));
        } else {
            Picasso.with(this).load(sidebar)
                    .resize(200, 0)
                    .onlyScaleDown()
                    .placeholder(R.drawable.sidebar_image)
                    .into(mNavigationBackground);
        }
    }

    private void initAd() {
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Loading a new ad when one closes means a later tap on the ad button can find a fresh
        // one.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewAd();
            }
        });
        requestNewAd();

        mAd.setOnClickListener(view -> {
            // If no ad has finished loading yet, the tap only shows a toast.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Toast.makeText(MainActivity.this, "感谢支持, 不过广告有点问题...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestNewAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void initPermission() {
        // Asks only when write permission is missing; read permission is requested in the same
        // call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE },
                    REQUEST_STORAGE);
        }
    }

    // 处理权限请求响应
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE: {
                // Only the first result is checked, which is write storage because it comes first
                // in the array from initPermission; an empty result array, as when the request is
                // interrupted, counts as denied.
                boolean granted = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    Toast.makeText(this, "不给权限没法下载哦...", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    private void initNavList() {
        mNavigationListItems = new ArrayList<>();

        NavigationListItem homeItem = new NavigationListItem(this);
        homeItem.setTitle("首页");
        homeItem.setIcon(getResources().getDrawable(R.drawable.ic_home));
        homeItem.setActive(true);
        // Highlights this row and closes the drawer, then replaces the content with a new home
        // fragment.
        homeItem.setOnClickListener(view -> {
            selectNavListItem(view);
            goHome();
        });
        mNavigationList.addView(homeItem);
        mNavigationListItems.add(homeItem);

        NavigationListItem favoriteItem = new NavigationListItem(this);
        favoriteItem.setTitle("收藏");
        favoriteItem.setIcon(getResources().getDrawable(R.drawable.ic_star_dark));
        favoriteItem.setActive(false);
        favoriteItem.setOnClickListener(view -> {
            // Switches only when at least one post is saved; otherwise it shows a toast and leaves
            // the current highlight and content unchanged.
            if (ATFieldPreferences.getCollectionPosts().size() > 0) {
                selectNavListItem(view);
                goCollectionPosts();
            } else {
                Toast.makeText(MainActivity.this, "没有收藏过任何东西哦", Toast.LENGTH_SHORT).show();
            }
        });
        mNavigationList.addView(favoriteItem);
        mNavigationListItems.add(favoriteItem);

        NavigationListItem collectionItem = new NavigationListItem(this);
        collectionItem.setTitle("藏图");
        collectionItem.setIcon(getResources().getDrawable(R.drawable.ic_collections));
        collectionItem.setActive(false);
        collectionItem.setOnClickListener(view -> {
            // Saved images open in a separate activity rather than the content frame, so this row
            // closes the drawer without taking the highlight.
            if (ATFieldPreferences.getCollectionImages().size() > 0) {
                closeDrawer();
                goCollectionImages();
            } else {
                Toast.makeText(MainActivity.this, "没有收藏过图片哦", Toast.LENGTH_SHORT).show();
            }
        });
        mNavigationList.addView(collectionItem);
        mNavigationListItems.add(collectionItem);

        NavigationListItem settingsItem = new NavigationListItem(this);
        settingsItem.setTitle("设置");
        settingsItem.setIcon(getResources().getDrawable(R.drawable.ic_cog));
        settingsItem.setActive(false);
        // Settings also opens as its own activity and leaves the highlight where it was.
        settingsItem.setOnClickListener(view -> {
            Intent generalSettingsIntent = new Intent(this, GeneralSettingsActivity.class);
            startActivityForResult(generalSettingsIntent, 0);
            closeDrawer();
        });
        mNavigationList.addView(settingsItem);
        mNavigationListItems.add(settingsItem);

        mDonate.setOnClickListener(view -> {
            Intent donateIntent = new Intent(MainActivity.this, DonateActivity.class);
            startActivity(donateIntent);
        });
    }

    private void closeDrawer() {
        // Acts only when the start-edge drawer is open.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
            mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    private void selectNavListItem(View view) {
        // Compares object identity: the clicked view is the row itself, so only the clicked row
        // ends up active.
        for (NavigationListItem item : mNavigationListItems) {
            item.setActive(item == view);
        }
        closeDrawer();
    }

    public void goHome() {
        showFragment(new MainHomeFragment());
    }

    public void goCollectionImages() {
        // The saved images are copied into a new ArrayList, the type ImagePageActivity.view takes.
        ImagePageActivity.view(
                this, new ArrayList<String>(ATFieldPreferences.getCollectionImages()));
    }

    public void goCollectionPosts() {
        showFragment(new MainCollectionFragment());
    }

    private void showFragment(Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // replace removes whatever fragment is in content_view; no back-stack entry is added, so a
        // back press never returns to an earlier fragment.
        ft.replace(R.id.content_view, fragment);

        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it and does not arm the exit flag.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (mBackToExit) {
                finish();
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mBackToExit = true;
                // Runs on this thread's Handler after 3000 ms. Presses at 0 s and 2 s finish the
                // activity; presses at 0 s and 4 s show the toast twice.
                new Handler().postDelayed(() -> mBackToExit = false, 3000);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Items from the NavigationView menu only close the drawer; real navigation goes through
        // the row click listeners.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

}
