/*
 * Callbacks that BaseLivePresenter uses to report broadcaster status, audience data and chat-room
 * entry to the live screen; broadcasterIsOffline is reached both from a status fetch and from a
 * status check.
 */
package live.rainbow.android.mvp;

import com.dradetro.reusable.mvp.BaseView;

import live.rainbow.android.model.Audience;
import live.rainbow.android.model.Broadcaster;
import live.rainbow.android.model.OfflineInfo;

public interface BaseLiveView extends BaseView {
    void broadcasterIsOnline(Broadcaster broadcaster);

    void audienceSeatsReady(Audience audience);

    void broadcasterIsOffline(OfflineInfo offlineInfo);

    void broadcasterStillOnline();

    void broadcasterStatusOnError(String error);

    void onJoinedChatRoom();
}
