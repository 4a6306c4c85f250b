/*
 * Looks up each of the fragment's six views by id in the source and assigns them to its fields;
 * unbind clears those fields again and can run only once.
 */
package tv.torbetor.co.atfield.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.torbetor.co.atfield.R;

public class PostCommentsFragment_ViewBinding<T extends PostCommentsFragment> implements Unbinder {
  protected T target;

  public PostCommentsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and checked against the given class; the quoted text names the field
    // in the error raised when a view is missing or of another type.
    target.mInput = finder.findRequiredViewAsType(source, R.id.input, "field 'mInput'", EditText.class);
    target.mSend = finder.findRequiredViewAsType(source, R.id.send, "field 'mSend'", Button.class);
    target.mList = finder.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mAvatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
    target.mAuthor = finder.findRequiredViewAsType(source, R.id.author, "field 'mAuthor'", TextView.class);
    target.mDescription = finder.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInput = null;
    target.mSend = null;
    target.mList = null;
    target.mAvatar = null;
    target.mAuthor = null;
    target.mDescription = null;

    // Clearing the reference drops this binding's hold on the fragment and marks the binding as
    // used.
    this.target = null;
  }
}
