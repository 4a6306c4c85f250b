/*
 * Saves a bitmap delivered by Picasso as a JPEG file, named after the last path segment of the
 * image string, and reports the outcome to an optional callback. Instances come from the create
 * factories, which add each one to a static list. Both load callbacks remove the instance from
 * that list before doing anything else.
 */
package tv.torbetor.co.atfield.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import tv.torbetor.co.atfield.api.Const;

public class PicassoSaveToFileTarget implements Target {

    private Context  mContext;
    private String   mImage;
    private Callback mCallback;

    // Keeps targets strongly referenced until Picasso reports back
    private static ArrayList<PicassoSaveToFileTarget> sTargets;

    public static PicassoSaveToFileTarget create(Context context, String image)
    {
        PicassoSaveToFileTarget result;

        result = new PicassoSaveToFileTarget();
        result.mContext = context;
        result.mImage   = image;
        // The list is created on the first create call; the callbacks rely on it, so instances
        // must come from create.
        if (sTargets == null) sTargets = new ArrayList<>();
        sTargets.add(result);

        return result;
    }

    public static PicassoSaveToFileTarget create(Context context, String image, Callback callback)
    {
        PicassoSaveToFileTarget result;

        result = create(context, image);
        result.mCallback = callback;

        return result;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        FileOutputStream    ostream;
        File                file;

        // Removing first releases the instance even when the save below fails or returns early.
        sTargets.remove(this);
        
        // Everything up to the last slash is stripped, so "images/cats/a.jpg" becomes "a.jpg"; a
        // string without a slash is used whole.
        file = Const.getFile(mContext, mImage.replaceAll(".*\\/", ""));
        if (file != null) {
            try {
                // A false return for an existing file is ignored, and the stream then overwrites
                // that file; only an exception counts as failure.
                file.createNewFile();
            }
            catch (Exception e) {
                if (mCallback != null) mCallback.onSaveFailed();
                return;
            }
            try {
                ostream = new FileOutputStream(file);
                // Uses JPEG at quality 100; a false return is reported as a failed save.
                boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                ostream.close();
                if (mCallback != null) {
                    if (saved) mCallback.onSaveSucceed(file);
                    else mCallback.onSaveFailed();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                if (mCallback != null) mCallback.onSaveFailed();
                return;
            }
        } else if (mCallback != null) {
            // A null file from Const.getFile is reported as a failed save.
            mCallback.onSaveFailed();
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        sTargets.remove(this);
        if (mCallback != null) mCallback.onSaveFailed();
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    public interface Callback
    {
        public void onSaveFailed();
        public void onSaveSucceed(File file);
    }
}
