/*
 * Lets ButterKnife bind a DonateActivity by creating a DonateActivity_ViewBinding for the target
 * and view source and returning it as the Unbinder.
 */
package tv.torbetor.co.atfield.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DonateActivity_ViewBinder implements ViewBinder<DonateActivity> {
  @Override
  public Unbinder bind(Finder finder, DonateActivity target, Object source) {
    return new DonateActivity_ViewBinding<>(target, finder, source);
  }
}
