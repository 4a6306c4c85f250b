/*
 * Assigns ImagePageActivity's seven bound view fields by looking up each id in the source, and
 * sets them back to null on unbind. The target reference also works as a state flag: non-null
 * after construction, null once unbound.
 */
package tv.torbetor.co.atfield.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import tv.torbetor.co.atfield.R;

public class ImagePageActivity_ViewBinding<T extends ImagePageActivity> implements Unbinder {
  protected T target;

  public ImagePageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when an id is missing or has a
    // different view type, so a layout without R.id.pager stops the binding.
    target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mTools = finder.findRequiredViewAsType(source, R.id.tools, "field 'mTools'", LinearLayout.class);
    target.mFavorite = finder.findRequiredViewAsType(source, R.id.favorite, "field 'mFavorite'", LinearLayout.class);
    target.mFavoriteIcon = finder.findRequiredViewAsType(source, R.id.favorite_icon, "field 'mFavoriteIcon'", ImageView.class);
    target.mDownload = finder.findRequiredViewAsType(source, R.id.download, "field 'mDownload'", LinearLayout.class);
    target.mScale = finder.findRequiredViewAsType(source, R.id.scale, "field 'mScale'", LinearLayout.class);
    target.mShare = finder.findRequiredViewAsType(source, R.id.share, "field 'mShare'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPager = null;
    target.mTools = null;
    target.mFavorite = null;
    target.mFavoriteIcon = null;
    target.mDownload = null;
    target.mScale = null;
    target.mShare = null;

    // Dropping the reference releases the activity and marks this binding as already cleared.
    this.target = null;
  }
}
