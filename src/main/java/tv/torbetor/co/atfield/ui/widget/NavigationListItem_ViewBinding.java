/*
 * Assigns the item's indicator, icon and title from the source by id; unbind sets them back to
 * null and throws if called twice.
 */
package tv.torbetor.co.atfield.ui.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import tv.torbetor.co.atfield.R;

public class NavigationListItem_ViewBinding<T extends NavigationListItem> implements Unbinder {
  protected T target;

  public NavigationListItem_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The indicator is kept as a plain View, so unlike the other two it gets no type check.
    target.mActive = finder.findRequiredView(source, R.id.active, "field 'mActive'");
    target.mIcon = finder.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActive = null;
    target.mIcon = null;
    target.mTitle = null;

    this.target = null;
  }
}
