/*
 * Binds DonateActivity's mDonateDeveloper field to the TextView with id donate_developer when it
 * is constructed, and sets the field to null on unbind. findRequiredViewAsType throws if the view
 * is missing or has another type. A second unbind throws IllegalStateException, because target has
 * already been cleared.
 */
package tv.torbetor.co.atfield.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import tv.torbetor.co.atfield.R;

public class DonateActivity_ViewBinding<T extends DonateActivity> implements Unbinder {
  protected T target;

  public DonateActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mDonateDeveloper = finder.findRequiredViewAsType(source, R.id.donate_developer, "field 'mDonateDeveloper'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDonateDeveloper = null;

    this.target = null;
  }
}
