/*
 * Binds the title text and icon image of a share row to ShareHolder's fields and clears them on
 * unbind. No click handlers are set here.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import live.rainbow.android.R;

public class ShareAdapter$ShareHolder$$ViewBinder<T extends ShareAdapter.ShareHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.icon, "field 'iconIV'");
    target.iconIV = finder.castView(view, R.id.icon, "field 'iconIV'");
  }

  /**
   * Both fields are set to null, and the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.titleTV = null;
    target.iconIV = null;
  }
}
