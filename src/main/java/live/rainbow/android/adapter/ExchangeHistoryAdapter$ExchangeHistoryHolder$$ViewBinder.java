/*
 * ButterKnife binder for ExchangeHistoryHolder: bind looks up the time, info, state and amount
 * TextViews by id and stores each on the holder. Unbind sets all four back to null. If any of
 * these ids is missing from the layout, findRequiredView fails and names the field.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import live.rainbow.android.R;

public class ExchangeHistoryAdapter$ExchangeHistoryHolder$$ViewBinder<T extends ExchangeHistoryAdapter.ExchangeHistoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The four lookups are independent, so their order only decides which missing view is reported
    // first.
    view = finder.findRequiredView(source, R.id.item_exchange_history_time, "field 'mTimeTV'");
    target.mTimeTV = finder.castView(view, R.id.item_exchange_history_time, "field 'mTimeTV'");
    view = finder.findRequiredView(source, R.id.item_exchange_history_infor, "field 'mInforTV'");
    target.mInforTV = finder.castView(view, R.id.item_exchange_history_infor, "field 'mInforTV'");
    view = finder.findRequiredView(source, R.id.item_exchange_history_state, "field 'mStateTV'");
    target.mStateTV = finder.castView(view, R.id.item_exchange_history_state, "field 'mStateTV'");
    view = finder.findRequiredView(source, R.id.item_exchange_history_amount, "field 'mAmountTV'");
    target.mAmountTV = finder.castView(view, R.id.item_exchange_history_amount, "field 'mAmountTV'");
  }

  /**
   * Clearing every field lets the holder drop its view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTimeTV = null;
    target.mInforTV = null;
    target.mStateTV = null;
    target.mAmountTV = null;
  }
}
