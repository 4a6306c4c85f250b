/*
 * Gives ButterKnife a way to build a MainActivity_ViewBinding for a MainActivity, which assigns
 * its views and can later clear them.
 */
package tv.torbetor.co.atfield.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivity_ViewBinding<>(target, finder, source);
  }
}
