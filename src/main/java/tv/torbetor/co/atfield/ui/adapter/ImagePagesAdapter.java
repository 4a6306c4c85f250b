/*
 * Builds one ImagePageFragment for each image url, in list order, when it is constructed. getItem
 * and getCount then read that fixed list, so later changes to the images list are not shown. An
 * empty list gives a pager with no pages.
 */
package tv.torbetor.co.atfield.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.torbetor.co.atfield.ui.activity.ImagePageActivity;
import tv.torbetor.co.atfield.ui.fragment.ImagePageFragment;

/**
 * One ImagePageFragment a url, made once, so getItem returns the fragment shown at that position.
 */
public class ImagePagesAdapter extends FragmentPagerAdapter {

    private List<ImagePageFragment> mFragments;

    public ImagePagesAdapter(ImagePageActivity activity, FragmentManager fm, ArrayList<String> images) {
        super(fm);
        mFragments = new ArrayList<>();
        for (String image : images) {
            ImagePageFragment fragment = new ImagePageFragment();
            // Each fragment is given the activity and its url before the pager attaches it.
            fragment.setImage(activity, image);
            mFragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
