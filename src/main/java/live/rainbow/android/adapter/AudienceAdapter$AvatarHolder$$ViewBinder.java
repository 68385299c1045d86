/*
 * Binds the avatar view of an audience row into AvatarHolder.avatarIV by id and clears that field
 * on unbind; no click listener is attached here, as the holder sets its own.
 */
package live.rainbow.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import live.rainbow.android.R;

public class AudienceAdapter$AvatarHolder$$ViewBinder<T extends AudienceAdapter.AvatarHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatarIV'");
        target.avatarIV = finder.castView(view, R.id.avatar, "field 'avatarIV'");
    }

    @Override public void unbind(T target) {
        target.avatarIV = null;
    }
}
