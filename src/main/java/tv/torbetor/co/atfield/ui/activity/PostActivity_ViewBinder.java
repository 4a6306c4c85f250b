package tv.torbetor.co.atfield.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PostActivity_ViewBinder implements ViewBinder<PostActivity> {
  @Override
  public Unbinder bind(Finder finder, PostActivity target, Object source) {
    // The returned Unbinder clears the fields that this call sets.
    return new PostActivity_ViewBinding<>(target, finder, source);
  }
}
