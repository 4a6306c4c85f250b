/*
 * Binds a comment row's mName and mContent fields to the TextViews with ids name and content, and
 * sets both to null on unbind. Either view being missing or of another type throws at bind time. A
 * second unbind throws IllegalStateException.
 */
package tv.torbetor.co.atfield.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import tv.torbetor.co.atfield.R;

public class PostCommentsAdapter$ViewHolder_ViewBinding<T extends PostCommentsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PostCommentsAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mContent = finder.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mContent = null;

    this.target = null;
  }
}
