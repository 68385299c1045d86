/*
 * Looks up the coin_count view in the source, casts it into the header's coinTV field, and clears
 * that field again on unbind; if the view is missing, the error names 'coinTV'.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import live.rainbow.android.R;

public class TopFansAdapter$FanHeader$$ViewBinder<T extends TopFansAdapter.FanHeader> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coin_count, "field 'coinTV'");
    target.coinTV = finder.castView(view, R.id.coin_count, "field 'coinTV'");
  }

  @Override
  public void unbind(T target) {
    target.coinTV = null;
  }
}
