/*
 * Connects an IncomeWithdrawalDialog to its layout: bind looks up five views by id, casts each
 * into the matching field on the target, and attaches click listeners to the two buttons that
 * forward to the target's onClick. unbind sets those fields back to null.
 */
package live.rainbow.android.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class IncomeWithdrawalDialog$$ViewBinder<T extends IncomeWithdrawalDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source; the quoted field description is
    // used in the error message.
    view = finder.findRequiredView(source, R.id.dialog_income_withdrawal_card_no, "field 'mCardNoTV'");
    target.mCardNoTV = finder.castView(view, R.id.dialog_income_withdrawal_card_no, "field 'mCardNoTV'");
    view = finder.findRequiredView(source, R.id.dialog_income_withdrawal_bank, "field 'mBankTV'");
    target.mBankTV = finder.castView(view, R.id.dialog_income_withdrawal_bank, "field 'mBankTV'");
    view = finder.findRequiredView(source, R.id.dialog_income_withdrawal_amount, "field 'mAmountTV'");
    target.mAmountTV = finder.castView(view, R.id.dialog_income_withdrawal_amount, "field 'mAmountTV'");
    view = finder.findRequiredView(source, R.id.dialog_income_withdrawal_cancel, "field 'dialogIncomeWithdrawalCancel' and method 'onClick'");
    target.dialogIncomeWithdrawalCancel = finder.castView(view, R.id.dialog_income_withdrawal_cancel, "field 'dialogIncomeWithdrawalCancel'");
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialog_income_withdrawal_confirm, "field 'dialogIncomeWithdrawalConfirm' and method 'onClick'");
    target.dialogIncomeWithdrawalConfirm = finder.castView(view, R.id.dialog_income_withdrawal_confirm, "field 'dialogIncomeWithdrawalConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clearing the fields drops the target's references to the destroyed views.
   */
  @Override public void unbind(final T target) {
    target.mCardNoTV = null;
    target.mBankTV = null;
    target.mAmountTV = null;
    target.dialogIncomeWithdrawalCancel = null;
    target.dialogIncomeWithdrawalConfirm = null;
  }
}
