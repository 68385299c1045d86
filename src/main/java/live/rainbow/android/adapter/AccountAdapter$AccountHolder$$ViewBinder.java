/*
 * Wires an AccountHolder to its row layout. bind looks up the icon, type and name views by id,
 * casts each into the holder's field, and attaches a debounced click listener on the item view
 * that calls onItemClicked. unbind nulls the three view fields.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import live.rainbow.android.R;

public class AccountAdapter$AccountHolder$$ViewBinder<T extends AccountAdapter.AccountHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted description if the id is absent from the row, so
        // the layout must contain all four ids.
        view = finder.findRequiredView(source, R.id.icon, "field 'iconIV'");
        target.iconIV = finder.castView(view, R.id.icon, "field 'iconIV'");
        view = finder.findRequiredView(source, R.id.type, "field 'typeTV'");
        target.typeTV = finder.castView(view, R.id.type, "field 'typeTV'");
        view = finder.findRequiredView(source, R.id.name, "field 'nameTV'");
        target.nameTV = finder.castView(view, R.id.name, "field 'nameTV'");
        view = finder.findRequiredView(source, R.id.item, "method 'onItemClicked'");
        // DebouncingOnClickListener ignores clicks that come right after one it has handled, so a
        // double tap calls onItemClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onItemClicked();
            }
        });
    }

    @Override public void unbind(T target) {
        target.iconIV = null;
        target.typeTV = null;
        target.nameTV = null;
    }
}
