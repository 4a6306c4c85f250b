/*
 * Binds WebActivity's mWeb field to the WebView with id web, and sets it back to null on unbind. A
 * missing or wrongly typed view throws at bind. A second unbind throws IllegalStateException.
 */
package tv.torbetor.co.atfield.ui.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import tv.torbetor.co.atfield.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  public WebActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mWeb = finder.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWeb = null;

    this.target = null;
  }
}
