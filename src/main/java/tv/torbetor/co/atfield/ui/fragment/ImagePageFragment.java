/*
 * Shows one full-screen image page. The URL stored by setImage is loaded by Picasso when the view
 * is created and scaled down to at most the screen height. Once the image is loaded, it gets a
 * PhotoViewAttacher for zooming. The starting scale type comes from the saved preference,
 * switchScaleType flips it later, and any tap on or beside the photo asks the host
 * ImagePageActivity to toggle its tools.
 */
package tv.torbetor.co.atfield.ui.fragment;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.ui.activity.ImagePageActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePageFragment extends Fragment {

    /**
     * Root view inflated in onCreateView and used as the ButterKnife binding source.
     */
    View mView;
    /**
     * Created only after Picasso reports success, so it stays null while loading and after an
     * error; switchScaleType checks for that.
     */
    private PhotoViewAttacher mAttacher;

    @BindView(R.id.image)
    ImageView mImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.widget_image_page, container, false);
        ButterKnife.bind(this, mView);

        // The display height caps the decoded bitmap: resize(0, height) keeps the aspect ratio,
        // and onlyScaleDown leaves smaller images alone, so a 3000-pixel-tall image on a
        // 1920-pixel screen becomes 1920 tall while an 800-pixel one stays 800.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;

        // Reads mImageUrl, so setImage must run before the view is created.
        Picasso.with(getActivity())
                .load(mImageUrl)
                .resize(0, height)
                .onlyScaleDown()
                .placeholder(R.drawable.logo)
                .into(mImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        mAttacher = new PhotoViewAttacher(mImage);

                        // A false preference means crop to fill the view; true means fit the whole
                        // image inside it.
                        if (!ATFieldPreferences.getScaleType()) {
                            mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }

                        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                            @Override
                            public void onPhotoTap(View view, float x, float y) {
                                toggle();
                            }

                            @Override
                            public void onOutsidePhotoTap() {
                                toggle();
                            }

                            // Assumes the host activity is an ImagePageActivity; another host
                            // would fail the cast.
                            private void toggle() {
                                ((ImagePageActivity) getActivity()).toggleTools();
                            }
                        });
                    }

                    // No attacher is made on error, so taps do nothing and switchScaleType has no
                    // effect for this page.
                    @Override
                    public void onError() {

                    }
                });

        return mView;
    }

    private String mImageUrl;

    /**
     * Stores the URL for onCreateView and starts a Picasso fetch that fills its cache without
     * showing anything.
     */
    public void setImage(Context context, String image) {
        mImageUrl = image;
        Picasso.with(context).load(mImageUrl).fetch();
    }

    /**
     * Flips between the two scale types used here; any other current type also switches to crop.
     * Before a successful load it does nothing.
     */
    public void switchScaleType() {
        if (mAttacher != null) {
            if (mAttacher.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }
}
