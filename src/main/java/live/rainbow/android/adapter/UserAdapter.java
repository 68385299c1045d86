/*
 * Lists users with avatar, name, bio, gender and a follow button. The base recycler adapter
 * inflates item_user and builds a UserHolder for each row. populate copies the follower's id, name
 * and follow status into holder fields, which setFollowIcon and the click handlers then read.
 * Tapping the row opens the user. Tapping the icon either confirms and cancels a follow, or posts
 * a follow and takes the new status from the server's answer.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.ImageUtils;
import com.dradetro.reusable.utils.Tip;
import com.dradetro.reusable.widget.BaseRecyclerAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.data.Disk;
import live.rainbow.android.data.ImageCropper;
import live.rainbow.android.data.Router;
import live.rainbow.android.helper.UIHelper;
import live.rainbow.android.model.FollowStatus;
import live.rainbow.android.model.Follower;
import live.rainbow.android.model.Response;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class UserAdapter extends BaseRecyclerAdapter<Follower> {

    public UserAdapter(List<Follower> list) {
        super(list);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_user;
    }

    @Override
    public BaseRecyclerAdapter<Follower>.ViewHolder getViewHolder(View view) {
        return new UserHolder(view);
    }

    class UserHolder extends BaseRecyclerAdapter<Follower>.ViewHolder {

        @Bind(R.id.avatar) CircleImageView avatarIV;
        @Bind(R.id.name) TextView nameTV;
        @Bind(R.id.bio) TextView bioTV;
        @Bind(R.id.follow_icon) ImageView followIcon;
        @Bind(R.id.gender) ImageView genderIcon;

        /**
         * These hold the values from the last populate call, and followStatus is replaced when a
         * request succeeds. setFollowIcon draws from these fields rather than from the item.
         */
        private String userName;
        private int followStatus;
        private int userId;

        public UserHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(Follower user) {
            userId = user.getUser_id();
            followStatus = user.followStatus();
            userName = user.getUsername();
            ImageUtils.loadImage(getContext(), ImageCropper.tiny(user.getAvatar()), R.drawable.avatar_empty, avatarIV);
            nameTV.setText(userName);
            bioTV.setText(user.getBio());
            setFollowIcon();
            setGenderIcon(user.getSex());
        }

        /**
         * An unknown sex code hides the view instead of clearing its image. So each known code
         * must set VISIBLE again, because a reused row may have hidden it.
         */
        private void setGenderIcon(int sex) {
            if (sex == 1) {//male
                genderIcon.setImageResource(R.drawable.ic_male);
                genderIcon.setVisibility(View.VISIBLE);
            } else if (sex == 2) {//female
                genderIcon.setImageResource(R.drawable.ic_female);
                genderIcon.setVisibility(View.VISIBLE);
            } else {
                genderIcon.setVisibility(View.GONE);
            }
        }

        /**
         * The current user's own row hides the button. Otherwise statuses 0, 1 and 2 choose
         * ic_follow, ic_has_follow and ic_follow_each_other. VISIBLE is set first because the
         * holder may be reused from a row that hid it.
         */
        private void setFollowIcon() {
            if (UIHelper.isCurrentUser(userId)) {
                followIcon.setVisibility(View.GONE);
                return;
            }
            followIcon.setVisibility(View.VISIBLE);
            if (followStatus == 0) {
                followIcon.setImageResource(R.drawable.ic_follow);
            } else if (followStatus == 1) {
                followIcon.setImageResource(R.drawable.ic_has_follow);
            } else if (followStatus == 2) {
                followIcon.setImageResource(R.drawable.ic_follow_each_other);
            }
        }


        @OnClick(R.id.item)
        public void openUser() {
            // Takes the id from the current item, not from the cached userId field.
            Router.openUser(getContext(), getCurrentItem().getUser_id());
        }

        @OnClick(R.id.follow_icon)
        public void follow() {
            // An answer updates the user it was sent for, and redraws the icon only while this
            // holder still shows that user.
            final Follower user = getCurrentItem();
            // A status of 1 or more first shows a confirmation dialog. Its message joins the
            // cancel_follow text, a space, the user name and a question mark, and only its yes
            // button posts UN_FOLLOW.
            if (followStatus >= 1) {
                DialogHelper.showDialog(getContext(), "", getContext().getString(R.string.cancel_follow) + " " + userName + "?", getContext().getString(R.string.yes), new DialogHelper.ClickListener() {
                    @Override
                    public void onPositiveClicked() {
                        PostFormBuilder postFormBuilder = OkHttpUtils.post();
                        postFormBuilder.url(UrlFactory.build(UrlFactory.UN_FOLLOW));
                        postFormBuilder.params(ParamBuilder.prepare().addParam("user_id", userId).build())
                                .build()
                                .execute(new ResponseListener<Response>(Response.class) {
                                    @Override
                                    public void onComplete(Response body) {
                                        // A successful cancel resets the state to 0 locally.
                                        user.setFollow(false);
                                        if (getCurrentItem() == user) {
                                            followStatus = 0;
                                            setFollowIcon();
                                        }
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        super.onError(msg);
                                        Tip.show(msg);
                                    }
                                });
                    }
                });
                // Ends the cancel path; without this return, the tap would fall through to the
                // follow request as well.
                return;
            }
            // Compares the id with the signed-in user stored by Disk and shows follow_self instead
            // of posting, so no follow is sent for one's own id. This check exists only on the
            // follow path.
            if (userId == Disk.getUser().getUser_id()) {
                Tip.show(getContext().getString(R.string.follow_self));
                return;
            }
            PostFormBuilder postFormBuilder = OkHttpUtils.post();
            postFormBuilder.url(UrlFactory.build(UrlFactory.FOLLOW));
            // Unlike the cancel path, this listener parses a FollowStatus and stores its value on
            // both the user and the holder. So the icon can end on 1 or 2, depending on the
            // server's answer.
            postFormBuilder.params(ParamBuilder.prepare().addParam("user_id", userId).build())
                    .build()
                    .execute(new ResponseListener<FollowStatus>(FollowStatus.class) {
                        @Override
                        public void onComplete(FollowStatus body) {
                            user.setFollowStatus(body.getValue());
                            if (getCurrentItem() == user) {
                                followStatus = body.getValue();
                                setFollowIcon();
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // The base handling runs first, then the message is shown as a tip;
                            // the status and icon stay as they were.
                            super.onError(msg);
                            Tip.show(msg);
                        }
                    });
        }
    }
}
