/*
 * Connects WithdrawDetailFragment's two text fields and its confirm button to the views of the
 * given source when bind is called, and clears the fields again in unbind.
 */
package live.rainbow.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class WithdrawDetailFragment$$ViewBinder<T extends WithdrawDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so the
    // layout must contain all three views.
    view = finder.findRequiredView(source, R.id.fragment_detail_bank_card, "field 'mBankCardTV'");
    target.mBankCardTV = finder.castView(view, R.id.fragment_detail_bank_card, "field 'mBankCardTV'");
    view = finder.findRequiredView(source, R.id.fragment_detail_amount, "field 'mAmountTV'");
    target.mAmountTV = finder.castView(view, R.id.fragment_detail_amount, "field 'mAmountTV'");
    view = finder.findRequiredView(source, R.id.fragment_detail_sure, "method 'onClick'");
    // The debouncing listener drops rapid repeat clicks, so finishing is triggered once per tap
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBankCardTV = null;
    target.mAmountTV = null;
  }
}
