/*
 * ButterKnife binder for the NewHeader holder: bind looks up the header's diamond label by id and
 * stores it on the holder, and unbind nulls it so the view is not kept.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import live.rainbow.android.R;

public class ExchangeDiamondsAdapter$NewHeader$$ViewBinder<T extends ExchangeDiamondsAdapter.NewHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_exchange_diamonds_tv, "field 'diamondsTV'");
    target.diamondsTV = finder.castView(view, R.id.head_exchange_diamonds_tv, "field 'diamondsTV'");
  }

  @Override public void unbind(T target) {
    target.diamondsTV = null;
  }
}
