/*
 * Returns a binding for a PostImagesFragment by passing the finder, fragment and view source to
 * PostImagesFragment_ViewBinding.
 */
package tv.torbetor.co.atfield.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PostImagesFragment_ViewBinder implements ViewBinder<PostImagesFragment> {
  @Override
  public Unbinder bind(Finder finder, PostImagesFragment target, Object source) {
    return new PostImagesFragment_ViewBinding<>(target, finder, source);
  }
}
