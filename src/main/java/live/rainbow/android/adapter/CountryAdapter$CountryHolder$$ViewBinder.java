/*
 * Attaches a CountryHolder to its row by finding the name and code text views by id and storing
 * them in the holder. It also sets a debounced click listener on the item view that calls
 * onItemClick. unbind nulls the two text fields, but the listener stays on the view.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class CountryAdapter$CountryHolder$$ViewBinder<T extends CountryAdapter.CountryHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'nameTV'");
        target.nameTV = finder.castView(view, R.id.name, "field 'nameTV'");
        view = finder.findRequiredView(source, R.id.code, "field 'codeTV'");
        target.codeTV = finder.castView(view, R.id.code, "field 'codeTV'");
        view = finder.findRequiredView(source, R.id.item, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onItemClick();
            }
        });
    }

    @Override public void unbind(T target) {
        target.nameTV = null;
        target.codeTV = null;
    }
}
