/*
 * Presenter for a live-room screen that fetches broadcaster state and the audience list over HTTP
 * POST, and joins the room's IM chat. Every request sends the live id as "live_id". Each request
 * is handled by a ResponseListener whose onComplete or onError calls back into BaseLiveView.
 * getAudiences retries itself on failure, limited by a counter that is shared by all calls on this
 * presenter instance.
 */
package live.rainbow.android.mvp;

import com.orhanobut.logger.Logger;
import com.dradetro.reusable.mvp.BasePresenter;
import com.zhy.http.okhttp.OkHttpUtils;

import io.rong.imlib.RongIMClient;

import live.rainbow.android.helper.LiveKit;
import live.rainbow.android.model.Audience;
import live.rainbow.android.model.BroadcasterModel;
import live.rainbow.android.model.OfflineInfo;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class BaseLivePresenter extends BasePresenter<BaseLiveView> {

    /**
     * Retry budget for getAudiences. It drops by one on every failure and nothing restores it.
     * Starting from 3, failures seen at 3, 2 and 1 each trigger a retry, and the failure seen at 0
     * does not, so one presenter makes at most four audience requests that fail.
     */
    private int retryCount = 3;

    public BaseLivePresenter(BaseLiveView view) {
        super(view);
    }

    public void getBroadcasterStatus(int liveId) {
        OkHttpUtils.post()
                .url(UrlFactory.build("Liveapi/live"))
                .params(ParamBuilder.prepare()
                        .addParam("live_id", liveId)
                        .build())
                .build()
                .execute(new ResponseListener<BroadcasterModel>(BroadcasterModel.class, false) {
                    @Override
                    public void onComplete(BroadcasterModel response) {
                        // A live that has ended passes its end data to broadcasterIsOffline;
                        // otherwise the broadcaster object is shown as online.
                        if (!response.hasEnded()) {
                            view.broadcasterIsOnline(response.getBroadcaster());
                        } else {
                            view.broadcasterIsOffline(response.getData_ended());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Keeps the listener's base error handling before the view is told.
                        super.onError(error);
                        view.broadcasterStatusOnError(error);
                    }
                });
    }


    public void getAudiences(final int liveId) {
        OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.AUDIENCES))
                .params(ParamBuilder.prepare()
                        .addParam("live_id", liveId)
                        .build())
                .build()
                .execute(new ResponseListener<Audience>(Audience.class, false) {
                    @Override
                    public void onComplete(Audience response) {
                        view.audienceSeatsReady(response);
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        // The check reads the count before this failure's decrement, so a retry is
                        // issued while the count is still positive.
                        if (retryCount > 0) {
                            getAudiences(liveId);
                        }
                        retryCount--;
                    }
                });
    }

    public void checkBroadcasterStatus(int liveId) {
        OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.BROADCASTER_STATUS))
                .params(ParamBuilder.prepare()
                        .addParam("live_id", liveId)
                        .build())
                .build()
                .execute(new ResponseListener<OfflineInfo>(OfflineInfo.class, false) {
                    @Override
                    public void onComplete(OfflineInfo response) {
                        view.broadcasterIsOffline(response);
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        // A failed check is reported as the broadcaster still being online, not as
                        // an error.
                        view.broadcasterStillOnline();
                    }
                });
    }

    /**
     * Join failures are logged and shown through the view's onError.
     */
    public void joinChatRoom(int roomId) {
        LiveKit.joinChatRoom(String.valueOf(roomId), -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                view.onJoinedChatRoom();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.e("Failed to join chat room: " + errorCode);
                view.onError("Failed to join chat room: " + errorCode);
            }
        });
    }

}
