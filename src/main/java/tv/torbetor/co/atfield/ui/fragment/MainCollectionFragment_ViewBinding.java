/*
 * Binds MainCollectionFragment's mList field to the RecyclerView with id list, and sets it to null
 * on unbind. A missing or wrongly typed view throws. A second unbind throws IllegalStateException.
 */
package tv.torbetor.co.atfield.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import tv.torbetor.co.atfield.R;

public class MainCollectionFragment_ViewBinding<T extends MainCollectionFragment> implements Unbinder {
  protected T target;

  public MainCollectionFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mList = finder.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mList = null;

    this.target = null;
  }
}
