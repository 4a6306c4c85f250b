/*
 * Answers ButterKnife's bind request for PostCommentsAdapter.ViewHolder with a new binding that
 * fills in its views.
 */
package tv.torbetor.co.atfield.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PostCommentsAdapter$ViewHolder_ViewBinder implements ViewBinder<PostCommentsAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PostCommentsAdapter.ViewHolder target, Object source) {
    return new PostCommentsAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
