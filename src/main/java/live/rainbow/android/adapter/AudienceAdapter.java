/*
 * Keeps the live audience as a list of UserInfo shown as avatar circles. addUser and removeUser
 * edit the inherited items list by user id, then push it back through updateList. addUser skips
 * null users and ids already present. Each row loads a small cropped portrait. A tap asks the
 * owning BaseLiveActivity to show that user's popup, passing the user id parsed as an integer.
 */
package live.rainbow.android.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.squareup.picasso.Picasso;
import com.dradetro.reusable.widget.BaseRecyclerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

import live.rainbow.android.R;
import live.rainbow.android.data.ImageCropper;
import live.rainbow.android.ui.activity.BaseLiveActivity;

public class AudienceAdapter extends BaseRecyclerAdapter<UserInfo> {

    private BaseLiveActivity activity;

    public AudienceAdapter(BaseLiveActivity activity) {
        super(new ArrayList<>());
        this.activity = activity;
    }

    public void addUser(UserInfo user) {
        // An empty or null id never counts as present, so users without an id are appended on
        // every call.
        if (user != null && !userWasAlreadyInList(user.getUserId())) {
            items.add(user);
            updateList(items);
        }
    }

    public void removeUser(String userId) {
        // Null for an empty id or no match, in which case the list and the view are left
        // unchanged.
        UserInfo target = findUserById(userId);
        if (target != null) {
            items.remove(target);
            updateList(items);
        }
    }

    public int getSize() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    private UserInfo findUserById(String id) {
        if (!TextUtils.isEmpty(id)) {
            for (UserInfo user : items) {
                if (id.equals(user.getUserId())) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * Same linear scan as findUserById, but reports only whether a match exists; an empty id
     * yields false.
     */
    private boolean userWasAlreadyInList(String id) {
        boolean userExists = false;
        if (!TextUtils.isEmpty(id)) {
            for (UserInfo user : items) {
                if (id.equals(user.getUserId())) {
                    userExists = true;
                    break;
                }
            }
        }
        return userExists;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_avatar;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new AvatarHolder(view);
    }

    class AvatarHolder extends ViewHolder {

        @Bind(R.id.avatar)
        CircleImageView avatarIV;

        public AvatarHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(UserInfo userData) {
            // A null or empty portrait URI means no image load is started, and a recycled row
            // drops its load and image for the empty avatar.
            String avatarUrl = "";
            Uri avatar = userData.getPortraitUri();
            if (avatar != null) {
                avatarUrl = avatar.toString();
            }
            if (!TextUtils.isEmpty(avatarUrl)) {
                Picasso
                        .with(getContext())
                        .load(ImageCropper.tiny(avatarUrl))
                        .placeholder(R.drawable.avatar_empty)
                        .into(avatarIV);
            } else {
                Picasso.with(getContext()).cancelRequest(avatarIV);
                avatarIV.setImageResource(R.drawable.avatar_empty);
            }
            // Integer.parseInt accepts only decimal ids: "42" gives 42, while "u42" or a null id
            // throws NumberFormatException at tap time.
            avatarIV.setOnClickListener(v -> activity.popupUser(Integer.parseInt(userData.getUserId())));
        }

        @Override
        protected void animate() {

        }
    }
}
