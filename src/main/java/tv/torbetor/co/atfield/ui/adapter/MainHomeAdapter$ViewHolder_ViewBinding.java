/*
 * Fills a home ViewHolder's image and title fields from the source by view id, and nulls them on
 * unbind. The binding keeps its target until that single release.
 */
package tv.torbetor.co.atfield.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import tv.torbetor.co.atfield.R;

public class MainHomeAdapter$ViewHolder_ViewBinding<T extends MainHomeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MainHomeAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mImage = finder.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice finds target null and throws, so release happens exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImage = null;
    target.mTitle = null;

    this.target = null;
  }
}
