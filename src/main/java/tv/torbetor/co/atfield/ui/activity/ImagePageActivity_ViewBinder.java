/*
 * Creates an ImagePageActivity_ViewBinding for the target and view source, filling its seven view
 * fields, and returns it as the Unbinder that later clears them.
 */
package tv.torbetor.co.atfield.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImagePageActivity_ViewBinder implements ViewBinder<ImagePageActivity> {
  @Override
  public Unbinder bind(Finder finder, ImagePageActivity target, Object source) {
    return new ImagePageActivity_ViewBinding<>(target, finder, source);
  }
}
