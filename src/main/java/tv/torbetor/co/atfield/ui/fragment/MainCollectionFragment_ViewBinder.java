/*
 * Binds a MainCollectionFragment's views by returning a new MainCollectionFragment_ViewBinding for
 * the given target, finder and source.
 */
package tv.torbetor.co.atfield.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainCollectionFragment_ViewBinder implements ViewBinder<MainCollectionFragment> {
  @Override public Unbinder bind(final Finder finder, final MainCollectionFragment target, Object source) {
    return new MainCollectionFragment_ViewBinding<>(target, finder, source);
  }
}
