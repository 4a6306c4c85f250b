/*
 * Returns a binding for a PostCommentsFragment by passing the finder, fragment and view source to
 * PostCommentsFragment_ViewBinding.
 */
package tv.torbetor.co.atfield.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PostCommentsFragment_ViewBinder implements ViewBinder<PostCommentsFragment> {
  @Override
  public Unbinder bind(Finder finder, PostCommentsFragment target, Object source) {
    return new PostCommentsFragment_ViewBinding<>(target, finder, source);
  }
}
