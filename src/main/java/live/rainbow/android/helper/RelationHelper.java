/*
 * Follows and unfollows users by posting requests to the server, and sets follow icons and labels
 * to match. unFollow first asks for confirmation in a dialog and sends its request only when the
 * positive button is clicked; follow sends at once. Both report success through an optional
 * Callback and show the server's error text as a tip. The views are not updated by these calls;
 * updateFollowItem redraws them from a follow flag.
 */
package live.rainbow.android.helper;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;

import live.rainbow.android.R;
import live.rainbow.android.model.Response;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class RelationHelper {

    private RelationHelper() {
    }

    /**
     * Called only after a request completes without error; no failure callback exists, because
     * errors are shown to the user instead.
     */
    public interface Callback {
        void succeed();
    }

    public static void unFollow(final Context context, final int userId, String userName, final Callback callback) {
        // The message is the localized cancel_follow text, a space, the user name and a question
        // mark; the title is empty.
        DialogHelper.showDialog(context, "", context.getString(R.string.cancel_follow) + " " + userName + "?", context.getString(R.string.yes), new DialogHelper.ClickListener() {
            @Override
            public void onPositiveClicked() {
                OkHttpUtils.post()
                        .url(UrlFactory.build(UrlFactory.UN_FOLLOW))
                        .params(ParamBuilder.prepare()
                                .addParam("user_id", userId)
                                .build(true)
                        )
                        .build()
                        .execute(new ResponseListener<Response>(Response.class) {
                            @Override
                            public void onComplete(Response response) {
                                // A null callback is allowed and simply skipped.
                                if (callback != null) {
                                    callback.succeed();
                                }
                            }

                            @Override
                            public void onError(String error) {
                                // The base listener's error handling runs first, then the error
                                // text is shown briefly.
                                super.onError(error);
                                Tip.showShort(error);
                            }
                        });
            }
        });
    }

    public static void follow(int userId, Callback callback) {
        // Passes an empty live_id, so the request still carries the live_id key.
        follow(userId, "", callback);
    }

    /**
     * Unlike unFollow, no confirmation is asked, the live id is sent along with the user id, and
     * errors use Tip.show rather than showShort.
     */
    public static void follow(int userId, String liveId, final Callback callback) {
        OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.FOLLOW))
                .params(ParamBuilder.prepare()
                        .addParam("user_id", userId)
                        .addParam("live_id", liveId)
                        .build(true)
                ).build()
                .execute(new ResponseListener<Response>(Response.class, true) {
                    @Override
                    public void onComplete(Response response) {
                        if (callback != null) {
                            callback.succeed();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        Tip.show(error);
                    }
                });
    }

    public static void updateFollowItem(Context context, boolean hasFollow, TextView followTV) {
        updateFollowItem(context, hasFollow, null, followTV);
    }

    /**
     * Each view is optional and left untouched when null; in the not-followed branch the label is
     * also skipped when context is null.
     */
    public static void updateFollowItem(Context context, boolean hasFollow, ImageView followIcon, TextView followTV) {
        if (hasFollow) {
            if (followIcon != null) followIcon.setImageResource(R.drawable.ic_has_follow);
            if (followTV != null) followTV.setText(context.getString(R.string.following));
        } else {
            if (followIcon != null) followIcon.setImageResource(R.drawable.selector_user_follow);
            if (followTV != null && context != null) followTV.setText(context.getString(R.string.follow));
        }
    }
}
