/*
 * Provides the shared screen of a live room: the broadcaster header, audience avatars, chat list,
 * gift display, like bubbles and bottom menu. onCreate builds the presenter, registers the Handler
 * with LiveKit, registers with the event bus and finds the views; onDestroy undoes each of these
 * and quits the chat room. Chat-room traffic reaches handleMessage, which hands it to
 * LiveKit.dispatchMessage; that method's callbacks update the chat list, coin and audience counts,
 * info header and animations. Presenter results come back through the BaseLiveView methods
 * broadcasterIsOnline and audienceSeatsReady. Several hooks are empty here and are left for
 * subclasses to fill, such as popupUser, popupBroadcaster, onCloseClicked, childBackPressed and
 * onNetworkReconnected.
 */
package live.rainbow.android.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.orhanobut.logger.Logger;
import com.dradetro.reusable.ui.BaseActivity;
import com.dradetro.reusable.utils.AppUtils;
import com.dradetro.reusable.utils.ImageUtils;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import live.rainbow.android.R;
import live.rainbow.android.adapter.AudienceAdapter;
import live.rainbow.android.adapter.ChatListAdapter;
import live.rainbow.android.custom.OnSwipeListener;
import live.rainbow.android.data.Disk;
import live.rainbow.android.data.ImageCropper;
import live.rainbow.android.data.event.ChatEvent;
import live.rainbow.android.data.event.KickOutEvent;
import live.rainbow.android.data.event.NetworkState;
import live.rainbow.android.data.event.ShowUserEvent;
import live.rainbow.android.helper.AnimationHelper;
import live.rainbow.android.helper.LiveKit;
import live.rainbow.android.helper.RelationHelper;
import live.rainbow.android.model.Audience;
import live.rainbow.android.model.Broadcaster;
import live.rainbow.android.model.GiftModel;
import live.rainbow.android.model.ReceiveGiftModel;
import live.rainbow.android.mvp.BaseLivePresenter;
import live.rainbow.android.mvp.BaseLiveView;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.UserDialog;
import live.rainbow.android.ui.dialog.ConversationDialog;
import live.rainbow.android.ui.dialog.GiftDialog;
import live.rainbow.android.ui.dialog.PrivateChatDialog;
import live.rainbow.android.ui.dialog.SendTextDialog;
import live.rainbow.android.ui.dialog.TopFansDialog;
import live.rainbow.android.ui.view.BubbleView;
import live.rainbow.android.ui.view.GiftShowManager;

public abstract class BaseLiveActivity extends BaseActivity implements Handler.Callback, BaseLiveView {

    /**
     * The view fields are filled by initViews with findViewById and stay null until onCreate has
     * run it.
     */
    CircleImageView broadcasterIV;
    ImageView followBroadcasterIV;
    TextView broadcasterNameTV;
    TextView onlineCountTV;
    TextView coinCountTV;
    TextView infoHeaderTV;
    ImageView giftIV;
    View statusView;
    View gestureView;
    View topView;
    View menuView;
    View chatAreaView;
    View redPointView;
    ListView chatListView;
    SimpleDraweeView gifView;
    RecyclerView audienceRecyclerView;
    BubbleView bubbleView;

    /**
     * Created in onCreate with this activity as its view, so its results arrive through the
     * BaseLiveView methods below.
     */
    protected BaseLivePresenter basePresenter;
    protected Broadcaster broadcaster;
    /**
     * Seeded from the broadcaster's following_num in broadcasterIsOnline, then replaced by the
     * adapter size each time updateAudienceCount runs, which renderBroadcasterArea does right
     * afterwards.
     */
    private int audienceCount;
    /**
     * Starts from the broadcaster's coins in renderBroadcasterArea and grows by each received
     * gift's money in onGiftMessage.
     */
    private int coinCount;
    private ChatListAdapter chatListAdapter;
    private GiftShowManager giftShowManager;
    /**
     * 分享给好友的内容
     */
    private String shareContent;

    /**
     * Guards hideViews and showViews so that repeated swipes in one direction slide the overlays
     * only once.
     */
    private boolean viewIsShowing = true;

    private AudienceAdapter audienceAdapter;

    /**
     * 当前用户ID
     */
    private int userId;

    /**
     * 站内聊天
     */
    ConversationDialog conversationDialog;
    PrivateChatDialog chatDialog;

    /**
     * 发送文字的对话框
     */
    SendTextDialog sendTextDialog;


    /**
     * 送礼粉丝排行
     */
    TopFansDialog topFansDialog;

    private UserDialog userDialog;

    /**
     * Built with this activity as its Callback, so every message LiveKit sends to this handler
     * ends up in handleMessage.
     */
    private Handler handler = new Handler(this);

    /**
     * Used for following, the gift dialog and checkBroadcasterStatus; it is not set in this class.
     */
    public int liveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and the LiveKit handler are set up here and released in onDestroy, which
        // calls LiveKit.removeEventHandler and LiveKit.quitChatRoom.
        basePresenter = new BaseLivePresenter(this);
        LiveKit.addEventHandler(handler);
        registerBus();
        initViews();
    }

    /**
     * Lets subclasses append their own messages to the same chat list that incoming traffic uses.
     */
    protected void addMessageToChatRoom(MessageContent newMessage) {
        chatListAdapter.addMessage(newMessage);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // dispatchMessage sorts the message by kind and calls one of these callbacks. The
        // anonymous callback is built again for every message.
        LiveKit.dispatchMessage(msg, new LiveKit.MessageCallback() {
            @Override
            public void onTextMessage(TextMessage text) {
                chatListAdapter.addMessage(text);
            }

            @Override
            public void onPrivateChatMessage() {
                redPointView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNotificationMessage(InformationNotificationMessage notification) {
                // The notification's extra carries the user id. A notification is shown only when
                // both its text and that id are non-empty; onMessageHasSent applies the same
                // filter.
                String userId = notification.getExtra();
                if (!TextUtils.isEmpty(notification.getMessage()) && !TextUtils.isEmpty(userId)) {
                    chatListAdapter.addMessage(notification);
                }
            }

            @Override
            public void onGiftMessage(ReceiveGiftModel.Gift gift) {
                Logger.d("Received a gift, worth " + gift.getMoney() + " diamonds");
                // The coin total rises by the gift's money and is shown before the gift is queued.
                // For example, 120 coins plus a 30-money gift shows 150.
                coinCount += gift.getMoney();
                updateCoinCount();
                giftShowManager.showGift();
                giftShowManager.addGift(gift);
                // The full-screen animation plays only for gifts that carry a gif URL. Other gifts
                // appear only through giftShowManager.
                if (!TextUtils.isEmpty(gift.getGiftGif())) {
                    playGifAnimation(gift.getGiftGif());
                }
            }

            @Override
            public void onLikeMessage() {
                riseOneBubble();
            }

            @Override
            public void onMessageHasSent(MessageContent messageContent) {
                // This is the echo of a message the current user sent. Notifications without text
                // or a user id are dropped, just as incoming ones are.
                if (messageContent instanceof InformationNotificationMessage) {
                    InformationNotificationMessage notification = (InformationNotificationMessage) messageContent;
                    if (TextUtils.isEmpty(notification.getMessage()) || TextUtils.isEmpty(notification.getExtra()))
                        return;
                }
                chatListAdapter.addMessage(messageContent);
                // The send dialog may never have been opened, so its text is cleared only when it
                // exists.
                if (sendTextDialog != null) {
                    sendTextDialog.clearText();
                }
            }

            @Override
            public void onSendMessageError() {
            }

            @Override
            public void onUserJoinStatus(UserInfo user, boolean status) {
                audienceStatusChanged(user, status);
            }

            @Override
            public void onUserForbidTalking(UserInfo user, boolean status) {
                // Every viewer sees the header line. The Tip is shown only to the user it
                // concerns. If the id does not parse, that is logged and the header stays as set.
                if (status) {
                    updateInformationHeader(user.getName() + " was baned from talking by the broadcaster");
                } else {
                    updateInformationHeader("The broadcaster allowed " + user.getName() + " to talk");
                }
                try {
                    int userId = Integer.parseInt(user.getUserId());
                    if (userId == getCurrentUserId()) {
                        if (status) {
                            Tip.show("You were baned from talking by the broadcaster");
                        } else {
                            Tip.show("The broadcaster allowed you to talk now");
                        }
                    }
                } catch (NumberFormatException e) {
                    Logger.e(e.getMessage());
                }
            }

            @Override
            public void onUserKickedOut(UserInfo user) {
                // The header and the audience row are updated for every kick. Only the kicked
                // user's own screen posts KickOutEvent and closes.
                updateInformationHeader(user.getName() + " was kicked out by broadcaster");
                audienceLeft(user.getUserId());
                int userId = Integer.parseInt(user.getUserId());
                if (userId == getCurrentUserId()) {
                    EventBus.getDefault().post(new KickOutEvent());
                    finish();
                }
            }
        });
        // Returning true marks every message as handled, including kinds that no callback
        // receives.
        return true;
    }

    /**
     * The two requests are independent, so broadcasterIsOnline and audienceSeatsReady may arrive
     * in either order.
     */
    public void requestBroadcasterAndAudiences(int liveId) {
        // 获取主播
        basePresenter.getBroadcasterStatus(liveId);
        // 获取观众
        basePresenter.getAudiences(liveId);
    }

    @Override
    public void broadcasterIsOnline(Broadcaster model) {
        this.broadcaster = model;

        // Integer.parseInt throws NumberFormatException when following_num is not a decimal
        // number.
        audienceCount = Integer.parseInt(model.getFollowing_num());
        // shareContent stays null until this runs, so sharing before then sends an intent with no
        // text.
        shareContent = broadcaster.getShareContent();
        renderBroadcasterArea(model);
    }


    @Override
    public void audienceSeatsReady(Audience audienceList) {
        // Each seat becomes a UserInfo (id as a string, name, avatar Uri), the same type that join
        // events add, so the adapter holds a single kind of item. The count is refreshed once
        // after the loop.
        for (Audience.ListEntity user : audienceList.getList()) {
            Uri uri = Uri.parse(user.getAvatar());
            UserInfo userInfo = new UserInfo(String.valueOf(user.getUser_id()), user.getUsername(), uri);
            audienceAdapter.addUser(userInfo);
        }
        updateAudienceCount();
        audienceRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the broadcaster's avatar, name and counts into the header. Because the coin total is
     * reset from the model, gifts counted before this call are replaced by the server's figure.
     */
    private void renderBroadcasterArea(final Broadcaster model) {
        // load avatar
        ImageUtils.loadImage(getContext(), ImageCropper.tiny(model.getAvatar()), R.drawable.avatar_empty, broadcasterIV);
        // load name
        broadcasterNameTV.setText(model.getUsername());
        // set audience count
        updateAudienceCount();
        // set coin count
        coinCount = Integer.parseInt(model.getCoins());
        updateCoinCount();

        // Tapping follow asks RelationHelper to follow this broadcaster in this room; on success
        // followedBroadcaster hides the button.
        followBroadcasterIV.setOnClickListener((view) -> {
            // follow broadcaster
            RelationHelper.follow(model.getUser_id(), liveId + "", () -> followedBroadcaster());
        });

        // In a user's own room neither branch runs, so the follow button keeps its layout
        // visibility.
        if (model.getUser_id() != getCurrentUserId()) {
            if (model.hasFollow()) {
                followedBroadcaster();
            } else {
                unFollowedBroadcaster();
            }
        }
    }

    private void updateCoinCount() {
        coinCountTV.setText(String.valueOf(coinCount));
    }

    /**
     * The count comes from the adapter's size and is clamped at 0. For example, 4 avatars show
     * "4".
     */
    private void updateAudienceCount() {
        audienceCount = audienceAdapter.getSize();
        if (audienceCount < 0) {
            audienceCount = 0;
        }
        onlineCountTV.setText(String.valueOf(audienceCount));
    }

    /**
     * Both follow methods write to broadcaster, so they need it to be non-null;
     * renderBroadcasterArea calls them only after broadcasterIsOnline has set it.
     */
    protected void followedBroadcaster() {
        followBroadcasterIV.setVisibility(View.GONE);
        broadcaster.setFollow(true);
    }

    protected void unFollowedBroadcaster() {
        followBroadcasterIV.setVisibility(View.VISIBLE);
        broadcaster.setFollow(false);
    }

    /**
     * EventBus delivers events to these onEvent methods by parameter type once registerBus has run
     * in onCreate. Only a reconnect reaches the onNetworkReconnected hook; disconnects are
     * ignored.
     */
    public void onEvent(NetworkState event) {
        if (event.isConnected()) {
            onNetworkReconnected();
        }
    }

    public void onEvent(ShowUserEvent event) {
        popupUser(event.getUserId());
    }

    public void onEvent(ChatEvent event) {
        showChat(event.getUserId(), event.getUserName());
    }

    public void onNetworkReconnected() {

    }


    /**
     * Both methods simply forward the room id to the presenter.
     */
    public void checkBroadcasterStatus() {
        basePresenter.checkBroadcasterStatus(liveId);
    }

    public void joinChatRoom(int liveId) {
        basePresenter.joinChatRoom(liveId);
    }

    /**
     * 有用户进入或离开直播间
     */
    protected void audienceStatusChanged(UserInfo user, boolean status) {
        // A null user, an empty name or id, or the literal name "null" is ignored, so such a user
        // never appears in the header or the avatar row.
        if (user == null || TextUtils.isEmpty(user.getName()) || TextUtils.isEmpty(user.getUserId()) || user.getName().equals("null"))
            return;
        if (status) {
            // The joining user's name becomes a link in the header, and clicking it opens
            // popupUser with the parsed id.
            updateInformationHeader(user.getName(), "joined", (clickedText) -> {
                popupUser(Integer.parseInt(user.getUserId()));
            });
            audienceAdapter.addUser(user);
            updateAudienceCount();
            audienceRecyclerView.setVisibility(View.VISIBLE);
        } else {
            audienceLeft(user.getUserId());
        }
    }

    /**
     * The avatar row is hidden once its last user is removed, and the count is then recomputed
     * from the adapter.
     */
    private void audienceLeft(String userId) {
        audienceAdapter.removeUser(userId);
        if (audienceAdapter.isEmpty()) {
            audienceRecyclerView.setVisibility(View.GONE);
        }
        updateAudienceCount();
    }

    private void updateInformationHeader(String content) {
        updateInformationHeader("", content);
    }

    private void updateInformationHeader(String heighlight, String normal) {
        updateInformationHeader(heighlight, normal, null);
    }

    /**
     * A non-empty highlight gets two trailing spaces and becomes a colored link with no underline.
     * For example, "Tom" and "joined" show "Tom  joined", with "Tom  " clickable. With an empty
     * highlight only plain text is set. The listener may be null, as the two-argument overload
     * passes.
     */
    private void updateInformationHeader(String heighlight, String normal, Link.OnClickListener listener) {
        String h = TextUtils.isEmpty(heighlight) ? "" : heighlight + "  ";
        infoHeaderTV.setText(h + normal);
        if (!TextUtils.isEmpty(h)) {
            Link username = new Link(h);
            username.setTextColor(Color.parseColor("#3ce1ff"));
            username.setUnderlined(false);
            username.setTextColorOfHighlightedLink(Color.parseColor("#3ce1ff"));
            username.setOnClickListener(listener);
            LinkBuilder.on(infoHeaderTV).addLink(username).build();
        }
    }

    // 动画
    private void playGifAnimation(String url) {
        Logger.d("Playing gif: " + url);
        // The gif view is looked up on first use rather than in initViews.
        if (gifView == null) {
            gifView = (SimpleDraweeView) findViewById(R.id.gift_gif);
        }
        gifView.setVisibility(View.VISIBLE);

        ControllerListener controllerListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                if (animatable != null) {
                    animatable.start();
                    postDelayed(() -> {
                        animatable.stop();
                        gifView.setVisibility(View.GONE);
                    }, 5000L);
                }
            }
        };

        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url)).setControllerListener(controllerListener).build();
        gifView.setController(controller);
    }

    private void initViews() {
        broadcasterIV = (CircleImageView) findViewById(R.id.broadcaster_avatar);
        broadcasterNameTV = (TextView) findViewById(R.id.broadcaster_name);
        onlineCountTV = (TextView) findViewById(R.id.online_count);
        followBroadcasterIV = (ImageView) findViewById(R.id.broadcaster_follow);
        coinCountTV = (TextView) findViewById(R.id.coin_count);
        infoHeaderTV = (TextView) findViewById(R.id.info_header);
        statusView = findViewById(R.id.status_view);
        gestureView = findViewById(R.id.gesture_view);
        topView = findViewById(R.id.top_view);
        menuView = findViewById(R.id.menu_view);
        chatAreaView = findViewById(R.id.chat_area);
        redPointView = findViewById(R.id.red_point);
        giftIV = (ImageView) findViewById(R.id.gift);
        // GiftShowManager gets the application context and the gift container; onDestroy releases
        // it.
        LinearLayout giftCon = (LinearLayout) findViewById(R.id.gift_con);
        giftShowManager = new GiftShowManager(getApplicationContext(), giftCon);

        // 退出
        View closeView = findViewById(R.id.exit);
        // Only layouts that contain an exit view get a close handler, and that handler calls the
        // onCloseClicked hook.
        if (closeView != null) {
            closeView.setOnClickListener(v -> {
                onCloseClicked();
            });
        }
        // 头像区域
        audienceRecyclerView = (RecyclerView) findViewById(R.id.avatar_list);
        audienceAdapter = new AudienceAdapter(this);
        audienceRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        audienceRecyclerView.setAdapter(audienceAdapter);

        chatListView = (ListView) findViewById(R.id.chat_list);
        chatListView.setAdapter((chatListAdapter = new ChatListAdapter()));

        // The status view is made visible only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusView.setVisibility(View.VISIBLE);
        }

        // 冒泡
        bubbleView = (BubbleView) findViewById(R.id.bubble_view);

        // Swiping left restores the overlays, swiping right hides them, and a single tap on the
        // empty area goes to the onEmptyAreaSingleClick hook.
        gestureView.setOnTouchListener(new OnSwipeListener(this) {
            @Override
            public void onSwipeLeft() {
                showViews();
            }

            @Override
            public void onSwipeRight() {
                hideViews();
            }

            @Override
            public void onSingleClick() {
                onEmptyAreaSingleClick();
            }
        });
    }

    public void riseOneBubble() {
        bubbleView.riseOneBubble();
    }

    protected void onEmptyAreaSingleClick() {

    }

    public void onCloseClicked() {

    }


    private void hideViews() {
        if (viewIsShowing) {
            // Hiding moves the top bar up 128 dp, the chat area down 300 dp and the menu down 100
            // dp. showViews plays the same distances in reverse.
            AnimationHelper.translationY(topView, 0, -dpToPx(128));
            hideChatList();
            hideBottomMenu();
            viewIsShowing = false;
        }
    }

    private void showViews() {
        if (!viewIsShowing) {
            AnimationHelper.translationY(topView, -dpToPx(128), 0);
            showChatList();
            showBottomMenu();
            viewIsShowing = true;
        }
    }


    private void hideChatList() {
        AnimationHelper.translationY(chatAreaView, 0, dpToPx(300));
    }

    private void showChatList() {
        AnimationHelper.translationY(chatAreaView, dpToPx(300), 0);
    }

    private void hideBottomMenu() {
        AnimationHelper.translationY(menuView, 0, dpToPx(100));
    }

    final void showBottomMenu() {
        AnimationHelper.translationY(menuView, dpToPx(100), 0);
    }


    @OnClick(R.id.message)
    public void showConversationList() {
        // The conversation dialog is created once and then reused for later taps.
        if (conversationDialog == null) {
            conversationDialog = new ConversationDialog();
        }
        conversationDialog.popup(getSupportFragmentManager());
    }

    /**
     * Reached through ChatEvent; the private chat dialog is reused and popped up for the given
     * user.
     */
    private void showChat(String userId, String userName) {
        if (chatDialog == null) {
            chatDialog = new PrivateChatDialog();
        }
        chatDialog.popup(getSupportFragmentManager(), userId, userName);
    }

    @OnClick(R.id.gift)
    public void showGiftList() {
        // Disabling the button blocks repeat taps while the list loads. It is re-enabled on error,
        // or once the list has come, whether or not the dialog could be shown.
        giftIV.setEnabled(false);
        // Posts a request for the gift list and builds the dialog from its response.
        OkHttpUtils.post().url(UrlFactory.build(UrlFactory.GIFT_LIST)).params(ParamBuilder.prepare().build()).build().execute(new ResponseListener<GiftModel>(GiftModel.class) {
            @Override
            public void onComplete(GiftModel response) {
                // The dialog is shown only if the broadcaster has loaded and the activity is still
                // running. The broadcaster's money is passed to the dialog.
                if (broadcaster != null && isRunning()) {
                    Dialog giftDialog = new GiftDialog(BaseLiveActivity.this, R.style.BottomSheet, response, liveId, broadcaster.getMoney());
                    giftDialog.setCanceledOnTouchOutside(true);
                    // 显示聊天列表和底部菜单
                    giftDialog.setOnDismissListener((dialog) -> {
                        showChatList();
                        showBottomMenu();
                    });
                    giftDialog.show();

                    WindowManager windowManager = getWindowManager();
                    Display display = windowManager.getDefaultDisplay();
                    // The width is set after show() and is made to fill the display width.
                    WindowManager.LayoutParams lp = giftDialog.getWindow().getAttributes();
                    lp.width = display.getWidth(); //设置宽度
                    giftDialog.getWindow().setAttributes(lp);
                    // 隐藏底部菜单和聊天列表
                    hideBottomMenu();
                    hideChatList();
                }
                giftIV.setEnabled(true);
            }

            @Override
            public void onError(String response) {
                super.onError(response);
                Tip.show(response);
                giftIV.setEnabled(true);
            }
        });
    }

    /**
     * 点击“主播”区域
     */
    @OnClick(R.id.broadcaster_area)
    public void showBroadcaster() {
        // Tapping does nothing until the broadcaster has loaded; popupBroadcaster is a hook left
        // empty here.
        if (broadcaster != null) {
            popupBroadcaster(broadcaster.getUser_id());
        }
    }

    public void popupBroadcaster(int broadcasterId) {

    }

    public void popupUser(int userId) {

    }

    /**
     * 弹出发送文字的对话框
     */
    @OnClick(R.id.chat)
    public void openSendTextDialog() {
        if (sendTextDialog == null) {
            sendTextDialog = new SendTextDialog();
        }
        // The isAdded check keeps the dialog from being popped twice. The menu is hidden while it
        // is open and restored on dismiss.
        if (!sendTextDialog.isAdded()) {
            hideBottomMenu();
            sendTextDialog.popup(getSupportFragmentManager());
            sendTextDialog.setOnDismissListener(() -> {
                showBottomMenu();
            });
        }
    }

    @OnClick(R.id.coin_area)
    public void showTopFans() {
        // The top-fans list needs the broadcaster's id, so this does nothing until
        // broadcasterIsOnline has run.
        if (broadcaster != null) {
            if (topFansDialog == null) {
                topFansDialog = new TopFansDialog();
            }
            topFansDialog.popup(getSupportFragmentManager(), broadcaster.getUser_id());
        }
    }

    @OnClick(R.id.share)
    public void showShareDialog() {
        // Sends shareContent as plain text through the system chooser, whose title is the
        // share_via string.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
    }

    /**
     * Created on first request and then kept for reuse by subclasses.
     */
    protected UserDialog getUserDialog() {
        if (userDialog == null) {
            userDialog = new UserDialog();
        }
        return userDialog;
    }

    /**
     * super is not called, so Back does nothing here unless a subclass overrides childBackPressed.
     */
    @Override
    public void onBackPressed() {
        childBackPressed();
    }

    public void childBackPressed() {

    }

    @Override
    protected void onDestroy() {
        // The bus and handler are unregistered before quitting the room and releasing the gift
        // display, so no callback reaches this activity while it is torn down.
        unregisterBus();
        LiveKit.removeEventHandler(handler);
        LiveKit.quitChatRoom();
        giftShowManager.release();
        super.onDestroy();
    }

    /**
     * The id is read from Disk at most once while it is non-zero. A stored id of 0 makes every
     * call read Disk again.
     */
    protected int getCurrentUserId() {
        if (userId == 0) {
            userId = Disk.getUser().getUser_id();
        }
        return userId;
    }

    /**
     * Converts dp to pixels for this screen; the slide distances above depend on it.
     */
    private int dpToPx(int dp) {
        return AppUtils.dpToPx(this, dp);
    }
}
