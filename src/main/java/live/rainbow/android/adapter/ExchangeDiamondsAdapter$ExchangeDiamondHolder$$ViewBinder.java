/*
 * ButterKnife binder for ExchangeDiamondHolder: bind stores the diamond label and the coin button
 * on the holder and sends taps on the button to its coin method. Unbind nulls both fields.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class ExchangeDiamondsAdapter$ExchangeDiamondHolder$$ViewBinder<T extends ExchangeDiamondsAdapter.ExchangeDiamondHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_wxchange_diamonds, "field 'diamondsTV'");
    target.diamondsTV = finder.castView(view, R.id.item_wxchange_diamonds, "field 'diamondsTV'");
    // The coin button's view gets both the field assignment and the debounced click listener
    // below.
    view = finder.findRequiredView(source, R.id.item_wxchange_coin, "field 'coinBtn' and method 'coin'");
    target.coinBtn = finder.castView(view, R.id.item_wxchange_coin, "field 'coinBtn'");
    // The debouncing listener ignores repeat taps that come before the previous one is handled, so
    // one quick double tap calls coin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.coin();
      }
    });
  }

  @Override public void unbind(T target) {
    target.diamondsTV = null;
    target.coinBtn = null;
  }
}
