/*
 * Binds ImagePageFragment's mImage field to the ImageView with id image, and sets it to null on
 * unbind. A missing or wrongly typed view throws. A second unbind throws IllegalStateException.
 */
package tv.torbetor.co.atfield.ui.fragment;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import tv.torbetor.co.atfield.R;

public class ImagePageFragment_ViewBinding<T extends ImagePageFragment> implements Unbinder {
  protected T target;

  public ImagePageFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mImage = finder.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImage = null;

    this.target = null;
  }
}
