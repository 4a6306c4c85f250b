/*
 * Fills MainActivity's bound view fields from the given source and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, so the target gets either a view of
 * the stated class or an exception. unbind nulls every field and then the stored target, so a
 * second call to unbind throws IllegalStateException.
 */
package tv.torbetor.co.atfield.ui.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import tv.torbetor.co.atfield.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The description string names the field in the exception raised when the view is missing or
    // has another type.
    target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = finder.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mNavigationList = finder.findRequiredViewAsType(source, R.id.nav_list, "field 'mNavigationList'", LinearLayout.class);
    target.mNavigationBackground = finder.findRequiredViewAsType(source, R.id.nav_background, "field 'mNavigationBackground'", ImageView.class);
    target.mContentView = finder.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", FrameLayout.class);
    target.mDonate = finder.findRequiredViewAsType(source, R.id.donate, "field 'mDonate'", LinearLayout.class);
    target.mAd = finder.findRequiredViewAsType(source, R.id.ad, "field 'mAd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mNavigationList = null;
    target.mNavigationBackground = null;
    target.mContentView = null;
    target.mDonate = null;
    target.mAd = null;

    this.target = null;
  }
}
