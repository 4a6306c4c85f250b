/*
 * Supplies ButterKnife's binder for the collection adapter's ViewHolder; bind creates a binding
 * that looks up and keeps the row's views.
 */
package tv.torbetor.co.atfield.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainCollectionAdapter$ViewHolder_ViewBinder implements ViewBinder<MainCollectionAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MainCollectionAdapter.ViewHolder target, Object source) {
    return new MainCollectionAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
