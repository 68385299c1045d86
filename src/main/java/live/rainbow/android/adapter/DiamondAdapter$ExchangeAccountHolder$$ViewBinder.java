/*
 * Fills an ExchangeAccountHolder's coinCountTV and priceBN fields from the row by id. It makes
 * priceBN clickable through a debounced listener that calls purchase, so the price text also
 * serves as the buy button. unbind nulls both fields.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class DiamondAdapter$ExchangeAccountHolder$$ViewBinder<T extends DiamondAdapter.ExchangeAccountHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.coinCountTV, "field 'coinCountTV'");
        target.coinCountTV = finder.castView(view, R.id.coinCountTV, "field 'coinCountTV'");
        view = finder.findRequiredView(source, R.id.priceBN, "field 'priceBN' and method 'purchase'");
        target.priceBN = finder.castView(view, R.id.priceBN, "field 'priceBN'");
        // The listener goes on the same view just cast into priceBN, not on a separate row view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.purchase();
            }
        });
    }

    @Override public void unbind(T target) {
        target.coinCountTV = null;
        target.priceBN = null;
    }
}
