/*
 * ButterKnife binder for DiamondHeader: bind finds the diamondCountTV view inside source and
 * stores it on the target holder, and unbind sets that field back to null so the holder no longer
 * keeps the view.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import live.rainbow.android.R;

public class DiamondHeaderAdapter$DiamondHeader$$ViewBinder<T extends DiamondHeaderAdapter.DiamondHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.diamondCountTV, "field 'diamondCountTV'");
    target.diamondCountTV = finder.castView(view, R.id.diamondCountTV, "field 'diamondCountTV'");
  }

  @Override public void unbind(T target) {
    target.diamondCountTV = null;
  }
}
