/*
 * Wires IncomeWithdrawalFragment's views to its fields, and its two clickable views to its onClick
 * handler. bind looks up each view in source by id, casts it to the field's type and stores it on
 * the target. The bank and confirm views also get a debouncing click listener that passes the
 * clicked view to target.onClick, where the view id picks the action. unbind drops the five field
 * references.
 */
package live.rainbow.android.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class IncomeWithdrawalFragment$$ViewBinder<T extends live.rainbow.android.ui.IncomeWithdrawalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from source, so a
    // layout that lacks any of these ids breaks binding at once.
    view = finder.findRequiredView(source, R.id.fragment_income_withdrawal_money, "field 'withdrawNumTV'");
    target.withdrawNumTV = finder.castView(view, R.id.fragment_income_withdrawal_money, "field 'withdrawNumTV'");
    view = finder.findRequiredView(source, R.id.fragment_income_withdrawal_card_no, "field 'cardNoET'");
    target.cardNoET = finder.castView(view, R.id.fragment_income_withdrawal_card_no, "field 'cardNoET'");
    view = finder.findRequiredView(source, R.id.fragment_income_withdrawal_bank, "field 'bankTV' and method 'onClick'");
    target.bankTV = finder.castView(view, R.id.fragment_income_withdrawal_bank, "field 'bankTV'");
    // The listener ignores a click that follows another too quickly, so a double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_income_withdrawal_amount, "field 'amountET'");
    target.amountET = finder.castView(view, R.id.fragment_income_withdrawal_amount, "field 'amountET'");
    view = finder.findRequiredView(source, R.id.fragment_income_withdrawal_sure, "field 'withdrawTV' and method 'onClick'");
    target.withdrawTV = finder.castView(view, R.id.fragment_income_withdrawal_sure, "field 'withdrawTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the listeners set in bind stay on their views.
    target.withdrawNumTV = null;
    target.cardNoET = null;
    target.bankTV = null;
    target.amountET = null;
    target.withdrawTV = null;
  }
}
