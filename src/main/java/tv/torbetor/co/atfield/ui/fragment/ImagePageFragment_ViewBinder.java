/*
 * Binds an ImagePageFragment's views by returning a new ImagePageFragment_ViewBinding for the
 * given target, finder and source.
 */
package tv.torbetor.co.atfield.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImagePageFragment_ViewBinder implements ViewBinder<ImagePageFragment> {
  @Override public Unbinder bind(final Finder finder, final ImagePageFragment target, Object source) {
    return new ImagePageFragment_ViewBinding<>(target, finder, source);
  }
}
