/*
 * Wires a MainHomeFragment to its layout: the constructor looks up the five views by id in the
 * source and stores them in the fragment's fields, and unbind clears them again.
 */
package tv.torbetor.co.atfield.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.daimajia.slider.library.SliderLayout;
import com.github.clans.fab.FloatingActionMenu;

import tv.torbetor.co.atfield.R;

public class MainHomeFragment_ViewBinding<T extends MainHomeFragment> implements Unbinder {
  protected T target;

  public MainHomeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: the finder throws if the id is absent or the view has another type,
    // and the quoted field name appears in that error.
    target.mSwipe = finder.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mSlider = finder.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderLayout.class);
    target.mList = finder.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mFab = finder.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionMenu.class);
    target.mLoad = finder.findRequiredViewAsType(source, R.id.load, "field 'mLoad'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipe = null;
    target.mSlider = null;
    target.mList = null;
    target.mFab = null;
    target.mLoad = null;

    this.target = null;
  }
}
