/*
 * Binds a NewFeedHolder's cover image and placeholder view so that a tap on the image calls open,
 * and nulls both fields on unbind. Both ids must be present in the row layout for findRequiredView
 * to succeed.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class NewFeedAdapter$NewFeedHolder$$ViewBinder<T extends NewFeedAdapter.NewFeedHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView' and method 'open'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.open();
      }
    });
    view = finder.findRequiredView(source, R.id.place_holder, "field 'placeHolderView'");
    // No cast is needed because the field's type is View.
    target.placeHolderView = view;
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.placeHolderView = null;
  }
}
