/*
 * Connects a BlackHolder to its row. bind finds the avatar, name and bio views by id and stores
 * them in the holder, then puts a debounced click listener on the black_list view that calls
 * removeFromList. unbind nulls the three view fields only.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import live.rainbow.android.R;

public class BlackListAdapter$BlackHolder$$ViewBinder<T extends BlackListAdapter.BlackHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted description when an id is missing, so the row
        // layout must contain all four ids.
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatarIV'");
        target.avatarIV = finder.castView(view, R.id.avatar, "field 'avatarIV'");
        view = finder.findRequiredView(source, R.id.name, "field 'nameTV'");
        target.nameTV = finder.castView(view, R.id.name, "field 'nameTV'");
        view = finder.findRequiredView(source, R.id.bio, "field 'bioTV'");
        target.bioTV = finder.castView(view, R.id.bio, "field 'bioTV'");
        view = finder.findRequiredView(source, R.id.black_list, "method 'removeFromList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.removeFromList();
            }
        });
    }

    @Override public void unbind(T target) {
        target.avatarIV = null;
        target.nameTV = null;
        target.bioTV = null;
    }
}
