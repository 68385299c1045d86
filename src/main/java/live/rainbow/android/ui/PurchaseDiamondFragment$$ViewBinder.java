/*
 * Binds PurchaseDiamondFragment's views from an inflated layout. bind looks up each required view
 * by id, casts it into the matching fragment field, and hooks a debounced click on the
 * google_wallet view to the fragment's onClick. unbind clears the same seven fields. bind must run
 * after the layout exists and before the fragment reads any of these fields, and fields read after
 * unbind are null.
 */
package live.rainbow.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class PurchaseDiamondFragment$$ViewBinder<T extends PurchaseDiamondFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is passed unchanged to every finder call, so the same routine works for whatever root
   * the finder searches. A view id absent from that layout makes findRequiredView fail, and the
   * string names the field in that error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_exchange_diamonds_tv, "field 'mDiamondsTV'");
    target.mDiamondsTV = finder.castView(view, R.id.head_exchange_diamonds_tv, "field 'mDiamondsTV'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.agreementTV, "field 'agreementTV'");
    target.agreementTV = finder.castView(view, R.id.agreementTV, "field 'agreementTV'");
    view = finder.findRequiredView(source, R.id.agreementCB, "field 'agreementCB'");
    target.agreementCB = finder.castView(view, R.id.agreementCB, "field 'agreementCB'");
    view = finder.findRequiredView(source, R.id.molPointView, "field 'molPointView'");
    target.molPointView = finder.castView(view, R.id.molPointView, "field 'molPointView'");
    view = finder.findRequiredView(source, R.id.weChatPayView, "field 'weChatPayView'");
    target.weChatPayView = finder.castView(view, R.id.weChatPayView, "field 'weChatPayView'");
    view = finder.findRequiredView(source, R.id.molView, "field 'molView'");
    target.molView = finder.castView(view, R.id.molView, "field 'molView'");
    // google_wallet has no field on the fragment, only a click handler, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.google_wallet, "method 'onClick'");
    // DebouncingOnClickListener drops a second click that arrives before the first is handled, so
    // onClick is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener stays attached to the view, which
   * still holds target.
   */
  @Override public void unbind(T target) {
    target.mDiamondsTV = null;
    target.scrollView = null;
    target.agreementTV = null;
    target.agreementCB = null;
    target.molPointView = null;
    target.weChatPayView = null;
    target.molView = null;
  }
}
