/*
 * Connects IncomeFragment's fields to the views of its inflated layout and wires its two action
 * buttons. bind looks each view up by id, casts it to the field's type and stores it on the
 * target. unbind clears the same seven fields, so the fragment holds no views after unbinding.
 */
package live.rainbow.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class IncomeFragment$$ViewBinder<T extends live.rainbow.android.ui.IncomeFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the quoted field when the id is absent from
		// the layout, so an id must be renamed here and in the layout together.
		view = finder.findRequiredView(source, R.id.fragment_income_current_coins, "field 'coinsTV'");
		target.coinsTV = finder.castView(view, R.id.fragment_income_current_coins, "field 'coinsTV'");
		view = finder.findRequiredView(source, R.id.fragment_income_withdraw_money, "field 'moneyTV'");
		target.moneyTV = finder.castView(view, R.id.fragment_income_withdraw_money, "field 'moneyTV'");
		view = finder.findRequiredView(source, R.id.fragment_income_exchange_diamonds, "field 'diamondsTV' and method 'onClick'");
		target.diamondsTV = finder.castView(view, R.id.fragment_income_exchange_diamonds, "field 'diamondsTV'");
		// Debouncing drops rapid repeat taps. Both buttons route to the same onClick, which tells
		// them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.fragment_income_withdraw, "field 'withdrawTV' and method 'onClick'");
		target.withdrawTV = finder.castView(view, R.id.fragment_income_withdraw, "field 'withdrawTV'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.agreementTV, "field 'linkTV'");
		target.linkTV = finder.castView(view, R.id.agreementTV, "field 'linkTV'");
		view = finder.findRequiredView(source, R.id.fragment_income_link_agree, "field 'agreeCB'");
		target.agreeCB = finder.castView(view, R.id.fragment_income_link_agree, "field 'agreeCB'");
		view = finder.findRequiredView(source, R.id.firstRuleTV, "field 'firstRuleTV'");
		target.firstRuleTV = finder.castView(view, R.id.firstRuleTV, "field 'firstRuleTV'");
	}

	@Override
	public void unbind(T target) {
		// Every field set in bind is nulled here, so a new binding must be added to both methods.
		target.coinsTV = null;
		target.moneyTV = null;
		target.diamondsTV = null;
		target.withdrawTV = null;
		target.linkTV = null;
		target.agreeCB = null;
		target.firstRuleTV = null;
	}
}
