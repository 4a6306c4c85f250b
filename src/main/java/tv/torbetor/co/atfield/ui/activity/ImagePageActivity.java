/*
 * Full-screen image pager: callers start it through view() with a list of image URLs and an
 * optional start index, and onCreate builds an ImagePagesAdapter over that list. Each toolbar
 * button acts on the page mPager currently shows: toggling its favorite state in
 * ATFieldPreferences, saving it through Picasso and PicassoSaveToFileTarget, switching its
 * fragment's scale type, or saving then sharing it. onPageSelected keeps the favorite icon in step
 * with the current page, and toggleTools shows or hides the toolbar.
 */
package tv.torbetor.co.atfield.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.api.Const;
import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.ui.adapter.ImagePagesAdapter;
import tv.torbetor.co.atfield.ui.fragment.ImagePageFragment;
import tv.torbetor.co.atfield.utils.PicassoSaveToFileTarget;

/**
 * 图片详情界面
 *
 */
public class ImagePageActivity extends AppCompatActivity {

    /**
     * Intent extra keys written by view() and read back in onCreate.
     */
    private static final String KEY_IMAGES = "KEY_IMAGES";

    private static final String KEY_INDEX = "KEY_INDEX";

    /**
     * Image URLs from the launching intent; a pager position is an index into this list.
     */
    private ArrayList<String> mImages;
    private ImagePagesAdapter mAdapter;

    @BindView(R.id.pager)
    ViewPager mPager;

    @BindView(R.id.tools)
    LinearLayout mTools;
    @BindView(R.id.favorite)
    LinearLayout mFavorite;
    @BindView(R.id.favorite_icon)
    ImageView mFavoriteIcon;
    @BindView(R.id.download)
    LinearLayout mDownload;
    @BindView(R.id.scale)
    LinearLayout mScale;
    @BindView(R.id.share)
    LinearLayout mShare;

    public static void view(Activity activity, ArrayList<String> images) {
        view(activity, images, 0);
    }

    /**
     * An index outside 0..size-1 is left out of the intent, so onCreate falls back to page 0; with
     * 3 images, -1 or 3 opens the first image.
     */
    public static void view(Activity activity, ArrayList<String> images, int selectedIndex) {
        Intent intent = new Intent(activity, ImagePageActivity.class);
        intent.putStringArrayListExtra(KEY_IMAGES, images);
        if (-1 < selectedIndex && selectedIndex < images.size()) {
            intent.putExtra(KEY_INDEX, selectedIndex);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ButterKnife.bind(this);

        // The icon and toast are updated right after the preference changes, so they always show
        // the new state.
        mFavorite.setOnClickListener(view -> {
            String url = mImages.get(mPager.getCurrentItem());
            if (ATFieldPreferences.isCollectionImage(url)) {
                ATFieldPreferences.removeCollectionImage(url);
                mFavoriteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_border));
                Toast.makeText(ImagePageActivity.this, "已取消收藏", Toast.LENGTH_SHORT)
                        .show();
            } else {
                ATFieldPreferences.addCollectionImage(url);
                mFavoriteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
                Toast.makeText(ImagePageActivity.this, "已收藏", Toast.LENGTH_SHORT)
                        .show();
            }
        });

        mDownload.setOnClickListener(view -> {
            Toast.makeText(getApplicationContext(),
                    "正在保存到" + Const.SAVE_PATH,
                    Toast.LENGTH_SHORT).show();
            // The toast names Const.SAVE_PATH, while the writing is done by the
            // PicassoSaveToFileTarget built with the application context.
            String url = mImages.get(mPager.getCurrentItem());
            Picasso
                    .with(getApplicationContext())
                    .load(url)
                    .into(PicassoSaveToFileTarget.create(getApplicationContext(), url));
        });

        mScale.setOnClickListener(view -> {
            // Asks the adapter for the fragment at the current position and tells it to switch how
            // its image is scaled.
            ImagePageFragment fragment = (ImagePageFragment) mAdapter.getItem(mPager.getCurrentItem());
            fragment.switchScaleType();
        });

        mShare.setOnClickListener(view -> {
            Toast.makeText(getApplicationContext(),
                    "请稍等...",
                    Toast.LENGTH_SHORT).show();
            String url = mImages.get(mPager.getCurrentItem());

            Picasso
                    .with(getApplicationContext())
                    .load(url)
                    .into(PicassoSaveToFileTarget.create(getApplicationContext(), url, new PicassoSaveToFileTarget.Callback() {
                        @Override
                        public void onSaveSucceed(File file) {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                            startActivity(Intent.createChooser(shareIntent, "分享图片"));
                        }

                        @Override
                        public void onSaveFailed() {
                            Toast.makeText(getApplicationContext(),
                                    "分享出错啦! 再试试呗",
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }));
        });

        // The listeners above read mImages and mAdapter only when clicked, so assigning them here,
        // after the listeners are set, still serves them.
        Intent intent = getIntent();
        int selectedIndex = intent.getIntExtra(KEY_INDEX, 0);
        mImages = intent.getStringArrayListExtra(KEY_IMAGES);

        mAdapter = new ImagePagesAdapter(this, getSupportFragmentManager(), mImages);

        mPager.setAdapter(mAdapter);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ImagePageActivity.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The page listener only reports changes, so the icon for the starting page is set by
        // calling onPageSelected directly.
        mPager.setCurrentItem(selectedIndex);
        onPageSelected(mPager.getCurrentItem());
    }

    /**
     * Flips the toolbar between VISIBLE and GONE, so a hidden toolbar takes no layout space.
     */
    public void toggleTools() {
        if (mTools.getVisibility() == View.VISIBLE)
            mTools.setVisibility(View.GONE);
        else
            mTools.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the filled icon if the URL at this position is a collected image, otherwise the
     * outlined one.
     */
    private void onPageSelected(int position) {
        String url = mImages.get(position);
        if (ATFieldPreferences.isCollectionImage(url)) {
            mFavoriteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
        } else
            mFavoriteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_border));
    }

}
