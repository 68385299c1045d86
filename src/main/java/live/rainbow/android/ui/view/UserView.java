/*
 * A slide-up panel that shows one user's avatar, name and bio, and offers follow, direct-message
 * and report actions. The layout is inflated into this FrameLayout, and onFinishInflate then finds
 * the child views and makes this view their click listener. Call populate before any click, since
 * onClick reads the stored user without checking for null. show and hide move the panel vertically
 * by 200dp. Follow changes go through RelationHelper; on success they update the stored user and
 * the button, then notify the optional MenuListener.
 */
package live.rainbow.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetro.reusable.utils.AppUtils;
import com.dradetro.reusable.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import live.rainbow.android.R;
import live.rainbow.android.data.Router;
import live.rainbow.android.helper.AnimationHelper;
import live.rainbow.android.helper.RelationHelper;
import live.rainbow.android.model.InfoHolder;

public class UserView extends FrameLayout implements View.OnClickListener {

    private ImageView followIcon;
    private TextView followTV;
    private TextView nameTV;
    private TextView bioTV;
    private CircleImageView avatarIV;
    private View followItem;
    private View dmItem;
    private View reportItem;

    /**
     * Starts false, so the first show animates. It also stops repeated show or hide calls from
     * replaying the animation.
     */
    private boolean isShowing;
    /**
     * Set only by populate. It is dereferenced in onClick and onFollowClicked without a null
     * check.
     */
    private InfoHolder user;
    /**
     * Optional. Every call into it checks for null first, so follow, DM and report work without
     * one.
     */
    private MenuListener menuListener;

    public interface MenuListener {
        void followed(int userId);

        void unFollowed(int userId);

        void dmClicked(int userId, String userName);

        void reportClicked(int userId);
    }

    public UserView(Context context) {
        super(context);
        inflateView(context);
        // Nothing inflates a panel made in code, so its views are looked up here.
        onFinishInflate();
    }

    /**
     * The inflater uses this constructor when the view comes from XML. The framework calls
     * onFinishInflate itself after that.
     */
    public UserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public UserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
        // Only code calls this constructor; the inflater uses the one above.
        onFinishInflate();
    }

    private void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout's children directly to this FrameLayout, so the
        // lookups in onFinishInflate find them.
        inflater.inflate(R.layout.view_user, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        followIcon = (ImageView) findViewById(R.id.follow_icon);
        followTV = (TextView) findViewById(R.id.follow_text);
        nameTV = (TextView) findViewById(R.id.user_name);
        bioTV = (TextView) findViewById(R.id.user_bio);
        avatarIV = (CircleImageView) findViewById(R.id.user_avatar);
        followItem = findViewById(R.id.user_follow);
        dmItem = findViewById(R.id.user_dm);
        reportItem = findViewById(R.id.user_report);

        avatarIV.setOnClickListener(this);
        dmItem.setOnClickListener(this);
        followItem.setOnClickListener(this);
        reportItem.setOnClickListener(this);
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void populate(InfoHolder user) {
        this.user = user;
        // The avatar drawable from the app's resources is passed along with the user's avatar URL.
        ImageUtils.loadImage(getContext(), user.getAvatar(), R.drawable.avatar_empty, avatarIV);
        nameTV.setText(user.getUsername());
        bioTV.setText(user.getBio());
        // Sets the follow button's icon and text from the follow flag stored in the model.
        RelationHelper.updateFollowItem(getContext(), user.hasFollow(), followIcon, followTV);
    }

    public void show() {
        if (!isShowing) {
            // Slides up from 200dp below its resting place to translationY 0. isShowing is set at
            // once, not when the animation ends.
            AnimationHelper.translationY(UserView.this, AppUtils.dpToPx(getContext(), 200), 0);
            isShowing = true;
        }
    }

    /**
     * Returns true only when a visible panel starts hiding, so a caller can tell whether the call
     * did anything.
     */
    public boolean hide() {
        if (isShowing) {
            AnimationHelper.translationY(UserView.this, 0, AppUtils.dpToPx(getContext(), 200));
            isShowing = false;
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Follow, DM and report act on the populated user. An avatar tap opens that user's profile
        // through Router whether or not a listener is set.
        switch (v.getId()) {
        case R.id.user_follow:
            onFollowClicked();
            break;
        case R.id.user_dm:
            if (menuListener != null) {
                menuListener.dmClicked(user.getUser_id(), user.getUsername());
            }
            break;
        case R.id.user_report:
            if (menuListener != null) {
                menuListener.reportClicked(user.getUser_id());
            }
            break;
        case R.id.user_avatar:
            Router.openUser(getContext(), user.getUser_id());
            break;
        }
    }

    private void onFollowClicked() {
        // Picks unfollow or follow from the stored flag. The flag, the button and the listener
        // change only inside succeed, so they stay as they were until the request reports success.
        if (user.hasFollow()) {
            RelationHelper.unFollow(getContext(), user.getUser_id(), user.getUsername(), new RelationHelper.Callback() {
                @Override
                public void succeed() {
                    user.setFollow(false);
                    RelationHelper.updateFollowItem(getContext(), false, followIcon, followTV);
                    if (menuListener != null) {
                        menuListener.unFollowed(user.getUser_id());
                    }
                }
            });
        } else {
            RelationHelper.follow(user.getUser_id(), "", new RelationHelper.Callback() {
                @Override
                public void succeed() {
                    user.setFollow(true);
                    RelationHelper.updateFollowItem(getContext(), true, followIcon, followTV);
                    if (menuListener != null) {
                        menuListener.followed(user.getUser_id());
                    }
                }
            });
        }
    }
}
