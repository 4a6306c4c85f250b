/*
 * Binds a MainHomeFragment's views by returning a new MainHomeFragment_ViewBinding for the given
 * target, finder and source.
 */
package tv.torbetor.co.atfield.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainHomeFragment_ViewBinder implements ViewBinder<MainHomeFragment> {
  @Override public Unbinder bind(final Finder finder, final MainHomeFragment target, Object source) {
    return new MainHomeFragment_ViewBinding<>(target, finder, source);
  }
}
