/*
 * Connects the splash screen's image, skip label and timer label to the target's fields. The
 * constructor looks each view up by id in source and stores it on the target, and unbind nulls
 * those fields again. Unbind works only once per instance.
 */
package tv.torbetor.co.atfield.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import tv.torbetor.co.atfield.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not found or the view has a
    // different type.
    target.mSplash = finder.findRequiredViewAsType(source, R.id.splash, "field 'mSplash'", ImageView.class);
    target.mSkip = finder.findRequiredViewAsType(source, R.id.skip, "field 'mSkip'", TextView.class);
    target.mTimer = finder.findRequiredViewAsType(source, R.id.timer, "field 'mTimer'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSplash = null;
    target.mSkip = null;
    target.mTimer = null;

    this.target = null;
  }
}
