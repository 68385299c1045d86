/*
 * Adds or removes a user on the blacklist by posting the user id to the server, then tells
 * BlackView the user's new state. Neither request overrides onError, so a failure gets only
 * ResponseListener's default handling and the view is not told.
 */
package live.rainbow.android.mvp;

import com.dradetro.reusable.mvp.BasePresenter;
import com.zhy.http.okhttp.OkHttpUtils;

import live.rainbow.android.model.Response;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class BlackPresenter extends BasePresenter<BlackView> {

    public BlackPresenter(BlackView view) {
        super(view);
    }

    public void addToBlackList(int userId) {
        OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.ADD_TO_BLACK_LIST))
                .params(ParamBuilder.prepare()
                        .addParam("user_id", userId)
                        .build())
                .build()
                .execute(new ResponseListener<Response>(Response.class) {
                    @Override
                    public void onComplete(Response response) {
                        // The view is switched to the blacklisted state only after the server
                        // replies successfully.
                        view.inBlackList();
                    }
                });
    }

    public void removeFromBlackList(int userId) {
        OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.REMOVE_FROM_BLACK_LIST))
                .params(ParamBuilder.prepare()
                        .addParam("user_id", userId)
                        .build())
                .build()
                .execute(new ResponseListener<Response>(Response.class) {
                    @Override
                    public void onComplete(Response response) {
                        // Likewise, the view changes to not blacklisted only on a successful
                        // reply.
                        view.notInBlackList();
                    }
                });
    }

}
