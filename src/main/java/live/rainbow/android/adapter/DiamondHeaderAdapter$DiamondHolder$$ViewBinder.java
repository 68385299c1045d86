/*
 * ButterKnife binder for DiamondHolder: bind stores the coin count and price views on the holder
 * and makes taps on the price view call the holder's purchase method. Unbind clears both fields.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class DiamondHeaderAdapter$DiamondHolder$$ViewBinder<T extends DiamondHeaderAdapter.DiamondHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coinCountTV, "field 'coinCountTV'");
    target.coinCountTV = finder.castView(view, R.id.coinCountTV, "field 'coinCountTV'");
    // The same priceBN view both fills the field and gets the click listener, which is why its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.priceBN, "field 'priceBN' and method 'purchase'");
    target.priceBN = finder.castView(view, R.id.priceBN, "field 'priceBN'");
    // DebouncingOnClickListener drops a tap that arrives before the previous tap has been handled,
    // so a quick double tap does not start two purchases.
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
