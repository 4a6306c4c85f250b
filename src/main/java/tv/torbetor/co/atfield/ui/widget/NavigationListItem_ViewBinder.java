/*
 * Returns a binding for a NavigationListItem by passing the finder, item and view source to
 * NavigationListItem_ViewBinding.
 */
package tv.torbetor.co.atfield.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NavigationListItem_ViewBinder implements ViewBinder<NavigationListItem> {
  @Override
  public Unbinder bind(Finder finder, NavigationListItem target, Object source) {
    return new NavigationListItem_ViewBinding<>(target, finder, source);
  }
}
