/*
 * Follows and unfollows users through server requests and maps the resulting follow state onto
 * three view callbacks. Both actions refuse the current user's own id and show a tip instead of
 * sending a request. A follow uses the status value the server returns, while a successful
 * unfollow always reports state 0. A failed request shows the server message as a tip.
 */
package live.rainbow.android.mvp;

import android.content.Context;

import com.dradetro.reusable.mvp.BasePresenter;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;

import live.rainbow.android.R;
import live.rainbow.android.data.Disk;
import live.rainbow.android.model.FollowStatus;
import live.rainbow.android.model.Response;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class RelationPresenter extends BasePresenter<RelationView> {

    public RelationPresenter(RelationView view) {
        super(view);
    }

    /**
     * The id is compared with the stored user's id, so Disk.getUser() must return a user when this
     * is called.
     */
    public void follow(int followeId) {
        if (followeId == Disk.getUser().getUser_id())
            Tip.show(getContext().getString(R.string.follow_self));
        else
            OkHttpUtils.post().url(UrlFactory.build(UrlFactory.FOLLOW))
                    .params(ParamBuilder.prepare()
                            .addParam("user_id", followeId)
                            .build(true)
                    ).build().execute(new ResponseListener<FollowStatus>(FollowStatus.class) {

                @Override
                public void onComplete(FollowStatus response) {
                    // The server value picks the view callback; for example, 2 calls
                    // followingEachOther, and an unrecognised value changes nothing.
                    setupFollowStatus(response.getValue());
                }

                @Override
                public void onError(String message) {
                    // The base error handling runs first, and then the message is shown as a tip.
                    super.onError(message);
                    Tip.show(message);
                }
            });
    }

    /**
     * Asks for confirmation first, with userName appended to the prompt, e.g. "<cancel_follow text>
     * Alice?". The request is sent only on the positive button.
     */
    public void stopFollowing(final int unFollowId, String userName) {
        // The context is read once and used for both the self-check tip and the dialog strings.
        Context context = getContext();
        if (unFollowId == Disk.getUser().getUser_id())
            Tip.show(context.getString(R.string.follow_self));
        else
            DialogHelper.showDialog(context, "",
                    context.getString(R.string.cancel_follow) + " " + userName + "?",
                    context.getString(R.string.yes), new DialogHelper.ClickListener() {
                        @Override
                        public void onPositiveClicked() {
                            OkHttpUtils.post()
                                    .url(UrlFactory.build(UrlFactory.UN_FOLLOW))
                                    .params(ParamBuilder.prepare()
                                            .addParam("user_id", unFollowId)
                                            .build(true)
                                    ).build().execute(new ResponseListener<Response>(Response.class) {

                                @Override
                                public void onComplete(Response response) {
                                    // The unfollow reply carries no status, so state 0 is set
                                    // directly, which calls unFollowed.
                                    setupFollowStatus(0);
                                }

                                @Override
                                public void onError(String message) {
                                    super.onError(message);
                                    Tip.showShort(message);
                                }
                            });
                        }
                    });
    }

    /**
     * Maps 1 to following, 2 to followingEachOther and 0 to unFollowed. Any other value, such as
     * -1, leaves the view unchanged.
     */
    public void setupFollowStatus(int status) {
        switch (status) {
            case 1:
                view.following();
                break;
            case 2:
                view.followingEachOther();
                break;
            case 0:
                view.unFollowed();
                break;
            default:
                break;
        }
    }
}
