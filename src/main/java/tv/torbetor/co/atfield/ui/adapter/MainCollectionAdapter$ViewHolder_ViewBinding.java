/*
 * Fills a collection ViewHolder's image and title fields from the source by view id, and later
 * nulls them again. The binding keeps the target so that unbind can clear those fields.
 */
package tv.torbetor.co.atfield.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import tv.torbetor.co.atfield.R;

public class MainCollectionAdapter$ViewHolder_ViewBinding<T extends MainCollectionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MainCollectionAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mImage = finder.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImage = null;
    target.mTitle = null;

    this.target = null;
  }
}
