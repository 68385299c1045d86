/*
 * Shows a ranked list of fans under a header that displays a coin count. The base header adapter
 * inflates item_top_fan_header for the header and item_top_fan for each row, and builds a
 * FanHeader or FanHolder through the factory methods here. When a FanHolder is populated, it
 * copies its fan's id, name and follow status into fields and draws its follow icon from them.
 * Tapping the icon sends a follow or cancel request; on success it updates the Fan and, if the
 * holder still shows that fan, the icon. Tapping the row opens that user's page.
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
import com.dradetro.reusable.widget.BaseHeaderRecyclerAdapter;
import com.dradetro.reusable.widget.BaseRecyclerAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.data.ImageCropper;
import live.rainbow.android.data.Router;
import live.rainbow.android.helper.UIHelper;
import live.rainbow.android.model.Fan;
import live.rainbow.android.model.Response;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class TopFansAdapter extends BaseHeaderRecyclerAdapter<Fan> {

    public TopFansAdapter(List<Fan> list) {
        super(list);
    }

    /**
     * Casts the base class's header, so it relies on this.header holding the FanHeader that
     * getHeaderHolder returns.
     */
    public void setCoinCount(int count) {
        ((FanHeader) this.header).setupCoin(count);
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.item_top_fan_header;
    }

    @Override
    public BaseHeaderRecyclerAdapter<Fan>.HeaderHolder getHeaderHolder(View view) {
        return new FanHeader(view);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_top_fan;
    }

    @Override
    public BaseRecyclerAdapter<Fan>.ViewHolder getViewHolder(View view) {
        return new FanHolder(view);
    }

    class FanHeader extends BaseHeaderRecyclerAdapter<Fan>.HeaderHolder {

        @Bind(R.id.coin_count) TextView coinTV;

        public FanHeader(View itemView) {
            super(itemView);
        }

        /**
         * The count is written as plain decimal text; for example, 1500 shows as "1500" with no
         * grouping.
         */
        public void setupCoin(int count) {
            coinTV.setText(String.valueOf(count));
        }
    }

    class FanHolder extends BaseRecyclerAdapter<Fan>.ViewHolder {

        @Bind(R.id.avatar) CircleImageView avatarIV;
        @Bind(R.id.name) TextView nameTV;
        @Bind(R.id.follow_icon) ImageView followIcon;
        @Bind(R.id.gender) ImageView genderIcon;
        @Bind(R.id.grade) ImageView gradeIcon;
        @Bind(R.id.rank) TextView rankTV;
        @Bind(R.id.contribution) TextView contributionTV;

        /**
         * These values are copied in populate, so setFollowIcon and the click handlers work from
         * the fan last bound. followStatus is also replaced after a successful request.
         */
        private int followStatus;
        private int userId;
        private String userName;

        public FanHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(Fan user) {
            userId = user.getUser_id();
            followStatus = user.followStatus();
            userName = user.getUsername();
            ImageUtils.loadImage(getContext(), ImageCropper.tiny(user.getAvatar()), R.drawable.avatar_empty, avatarIV);
            nameTV.setText(userName);
            contributionTV.setText(String.valueOf(user.getTotal()));
            setFollowIcon();
            setGenderIcon(user.getSex());
            // The rank shown is whatever getCurrentPosition returns. Only values 1 to 3 get the
            // top grade icon: 3 gets top, 4 gets normal, and 0 also gets normal because the check
            // requires a rank above 0.
            int rank = getCurrentPosition();
            rankTV.setText(String.valueOf(rank));
            if (rank > 0 && rank <= 3) {
                gradeIcon.setImageResource(R.drawable.ic_grade_top);
            } else {
                gradeIcon.setImageResource(R.drawable.ic_grade_normal);
            }
        }

        /**
         * Only codes 1 and 2 set an image. Any other value clears it, so a recycled holder never
         * keeps another fan's gender image.
         */
        private void setGenderIcon(int sex) {
            if (sex == 1) {//male
                genderIcon.setImageResource(R.drawable.ic_male);
            } else if (sex == 2) {//female
                genderIcon.setImageResource(R.drawable.ic_female);
            } else {
                genderIcon.setImageDrawable(null);
            }
        }

        /**
         * Hides the icon on the current user's own row. Otherwise it picks the image by status: 0
         * uses ic_follow, 1 uses ic_has_follow and 2 uses ic_follow_each_other. VISIBLE must be
         * set again because a reused holder may still be GONE from showing the current user's row.
         */
        private void setFollowIcon() {
            if (UIHelper.isCurrentUser(userId)) {
                followIcon.setVisibility(View.GONE);
                return;
            }
            followIcon.setVisibility(View.VISIBLE);
            if (followStatus == 0) {
                followIcon.setImageResource(R.drawable.ic_follow);
            }
            if (followStatus == 1) {
                followIcon.setImageResource(R.drawable.ic_has_follow);
            }
            if (followStatus == 2) {
                followIcon.setImageResource(R.drawable.ic_follow_each_other);
            }
        }


        @OnClick(R.id.item)
        public void openUser() {
            // Reads the id from the current item rather than the cached userId field, so it opens
            // whichever fan the row shows at click time.
            Router.openUser(getContext(), getCurrentItem().getUser_id());
        }

        /**
         * Status 1 or 2 means already following, so a confirmation dialog comes before the cancel
         * request. Status 0 sends the follow request straight away. An answer updates the fan it
         * was sent for, and redraws the icon only while this holder still shows that fan.
         */
        @OnClick(R.id.follow_icon)
        public void follow() {
            final Fan fan = getCurrentItem();
            if (followStatus >= 1) {
                DialogHelper.showDialog(getContext(), "", getContext().getString(R.string.cancel_follow) + " " + userName + "?", getContext().getString(R.string.yes), new DialogHelper.ClickListener() {

                    @Override
                    public void onPositiveClicked() {
                        // The form carries only user_id. It is read from the holder's userId field
                        // when the dialog's yes button is pressed.
                        PostFormBuilder postFormBuilder = OkHttpUtils.post();
                        postFormBuilder.url(UrlFactory.build(UrlFactory.UN_FOLLOW));
                        postFormBuilder.params(ParamBuilder.prepare().addParam("user_id", userId).build()).build().execute(new ResponseListener<Response>(Response.class) {

                            @Override
                            public void onComplete(Response responseBean) {
                                // After a successful cancel the state is set to 0 without
                                // refetching.
                                fan.setFollow(false);
                                // == compares identity, so a different Fan object counts as
                                // another fan even if its data is equal.
                                if (getCurrentItem() == fan) {
                                    followStatus = 0;
                                    setFollowIcon();
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                // Runs the base listener's error handling first, then shows the
                                // message as a tip. The follow state and icon stay as they were.
                                super.onError(msg);
                                Tip.show(msg);
                            }
                        });
                    }
                });
                // Stops here so that the follow request below is never sent for a fan whose status
                // is 1 or more.
                return;
            }
            PostFormBuilder postFormBuilder = OkHttpUtils.post();
            postFormBuilder.url(UrlFactory.build(UrlFactory.FOLLOW));
            postFormBuilder.params(ParamBuilder.prepare().addParam("user_id", userId).build()).build().execute(new ResponseListener<Response>(Response.class) {

                @Override
                public void onComplete(Response responseBean) {
                    // The response body is not read. Status always becomes 1 and the icon
                    // ic_has_follow, never 2.
                    fan.setFollow(true);
                    if (getCurrentItem() == fan) {
                        followStatus = 1;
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
    }
}
