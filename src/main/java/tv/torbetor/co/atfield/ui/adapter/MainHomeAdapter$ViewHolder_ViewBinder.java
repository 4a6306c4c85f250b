/*
 * Supplies ButterKnife's binder for the home adapter's ViewHolder; bind creates a binding that
 * finds and keeps the image and title views.
 */
package tv.torbetor.co.atfield.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainHomeAdapter$ViewHolder_ViewBinder implements ViewBinder<MainHomeAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MainHomeAdapter.ViewHolder target, Object source) {
    return new MainHomeAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
