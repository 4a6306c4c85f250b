/*
 * Shows one post passed in as JSON: its cover, its title, and a pager with an images tab and a
 * comments tab. A toolbar star adds the post to the collection in ATFieldPreferences or removes it
 * from there. view builds the intent, optionally with a shared-element cover transition. onCreate
 * parses the post, builds both fragments with their data and hands them to a pager adapter.
 */
package tv.torbetor.co.atfield.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.api.model.Category;
import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.ui.fragment.PostCommentsFragment;
import tv.torbetor.co.atfield.ui.fragment.PostImagesFragment;

/**
 * 文章界面: the post's cover and title over two tabs, its images and its comments.
 */
public class PostActivity extends AppCompatActivity {

    /**
     * The intent extra holding the post's JSON. view writes it and onCreate reads it.
     */
    private static final String KEY_POST = "KEY_POST";

    /**
     * Tab titles, indexed by the same position as the fragments array in onCreate.
     */
    private static final String[] TITLES = {"图片", "评论"};

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.cover)
    ImageView mCover;
    @BindView(R.id.tab)
    PagerSlidingTabStrip mTab;
    @BindView(R.id.pager)
    ViewPager mPager;

    /**
     * The unparsed JSON is kept so that the collection stores exactly the text the intent carried.
     */
    private String mPostJson;
    private Category.PostsBean mPost;
    private MenuItem mFavorite;

    /**
     * The post travels as JSON, the same form the collection stores it in. The cover is shared
     * with the new screen unless animation is disabled.
     */
    public static void view(Activity activity, Category.PostsBean post, ImageView cover) {
        Intent intent = new Intent(activity, PostActivity.class);
        intent.putExtra(KEY_POST, new Gson().toJson(post));
        if (ATFieldPreferences.isDisableAnimation()) {
            activity.startActivity(intent);
        } else {
            // Shared elements are matched by the name "cover", so the cover view on the new screen
            // needs that same transition name for the animation to pair them.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, cover, "cover");
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        ButterKnife.bind(this);

        mPostJson = getIntent().getStringExtra(KEY_POST);
        mPost = new Gson().fromJson(mPostJson, Category.PostsBean.class);

        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        // The star is added in code rather than inflated from a menu resource, and it stays on the
        // toolbar.
        mFavorite = mToolbar.getMenu().add("收藏");
        mFavorite.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.setOnMenuItemClickListener(item -> {
            toggleFavorite();
            return true;
        });
        // This can only run after mFavorite is set, and it gives the star its first icon.
        updateFavorite();

        mTitle.setText(mPost.getTitle());
        // getCover expands the stored name through THUMBNAIL_PATTERN. The logo is shown until the
        // image has loaded.
        Picasso.with(this).load(mPost.getCover()).placeholder(R.drawable.logo).into(mCover);

        PostImagesFragment images = new PostImagesFragment();
        // Each fragment gets its data before the pager attaches it.
        images.setImages(mPost.getImages());
        PostCommentsFragment comments = new PostCommentsFragment();
        comments.setId(this, mPost.getId());
        // The order images, comments must match TITLES. For example, position 1 gives the comments
        // fragment and the title at TITLES[1].
        Fragment[] fragments = {images, comments};

        // Returns the prebuilt instances, so the adapter creates no new fragments.
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // The tab strip reads its titles from the pager's adapter, so the adapter has to be set
        // first.
        mTab.setViewPager(mPager);
    }

    /**
     * Decides from what is stored, not from the icon, then redraws the icon so the two agree.
     */
    private void toggleFavorite() {
        if (ATFieldPreferences.isCollectionPost(mPost.getId())) {
            ATFieldPreferences.removeCollectionPost(mPost.getId());
            Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();
        } else {
            ATFieldPreferences.addCollectionPost(mPost.getId(), mPostJson);
            Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
        }
        updateFavorite();
    }

    private void updateFavorite() {
        boolean collected = ATFieldPreferences.isCollectionPost(mPost.getId());
        mFavorite.setIcon(getResources().getDrawable(collected ? R.drawable.ic_star : R.drawable.ic_star_dark));
    }
}
