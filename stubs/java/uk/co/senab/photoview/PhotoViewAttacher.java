/*
 * Replacement for PhotoView's PhotoViewAttacher (stubs/): the only served release lacks
 * OnPhotoTapListener.onOutsidePhotoTap. Holds just the members the app calls: the image's scale
 * type, and a tap listener told whether a tap fell on the shown photo or beside it.
 */
package uk.co.senab.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {

    private final ImageView mImageView;
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        GestureDetector detector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        onTap(e.getX(), e.getY());
                        return true;
                    }
                });
        imageView.setOnTouchListener((view, event) -> detector.onTouchEvent(event));
    }

    public ImageView.ScaleType getScaleType() {
        return mImageView.getScaleType();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mImageView.setScaleType(scaleType);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    private void onTap(float x, float y) {
        if (mPhotoTapListener == null) return;
        RectF rect = getDisplayRect();
        if (rect != null && rect.contains(x, y)) {
            mPhotoTapListener.onPhotoTap(mImageView,
                    (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        } else {
            mPhotoTapListener.onOutsidePhotoTap();
        }
    }

    /**
     * Where the drawable is drawn inside the view, in view coordinates.
     */
    private RectF getDisplayRect() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) return null;
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mImageView.getImageMatrix().mapRect(rect);
        rect.offset(mImageView.getPaddingLeft(), mImageView.getPaddingTop());
        return rect;
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
