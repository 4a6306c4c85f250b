/*
 * Fills PostActivity's toolbar, title, cover, tab strip and pager fields from the source,
 * requiring each id to resolve to the stated view class. unbind nulls those fields and then the
 * target, so unbinding twice throws IllegalStateException.
 */
package tv.torbetor.co.atfield.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.astuetz.PagerSlidingTabStrip;

import tv.torbetor.co.atfield.R;

public class PostActivity_ViewBinding<T extends PostActivity> implements Unbinder {
  protected T target;

  public PostActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent or has
    // another type.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mCover = finder.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mTab = finder.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", PagerSlidingTabStrip.class);
    target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTitle = null;
    target.mCover = null;
    target.mTab = null;
    target.mPager = null;

    this.target = null;
  }
}
