/*
 * Holds the relative API paths of the streaming service and joins them to the base address. The
 * base comes from the rainbow.api.base system property, with the built-in https address as the
 * fallback. build and buildWithHttps both put that base in front of a path, so build(LOG_IN)
 * yields the base followed by Authapi/phone_login. The class has only static members and a private
 * constructor.
 */
package live.rainbow.android.network;

import com.orhanobut.logger.Logger;

public class UrlFactory {

    private static final String HOST = "http://api.streaming.example/index.php?s=live/";
    /**
     * The property is read once, when the class is loaded, so setting it later has no effect.
     */
    private static final String HOST_HTTPS = System.getProperty("rainbow.api.base", "https://api.streaming.example/index.php?s=live/");
    /**
     * Each path is appended after s=live/ in the base, so it ends up inside the s query parameter:
     * SIGN_UP gives index.php?s=live/Authapi/reg.
     */
    public static final String SIGN_UP = "Authapi/reg";
    public static final String GET_SMS_CODE = "Authapi/get_phone_verification";
    public static final String LOG_IN = "Authapi/phone_login";
    public static final String FORGOT_PASSWORD = "Authapi/forget_password";
    public static final String CHANGE_PHONE = "Userapi/change_phone";
    public static final String NEW_LIST = "Indexapi/newlist";  // 新人
    public static final String REPORT = "Userapi/report";  // 举报
    public static final String LOCAL_LIST = "Indexapi/locallist";  // 同城
    public static final String HOT_LIST = "Indexapi/index";  // 热门
    public static final String SEARCH = "Indexapi/search";  // 搜索
    public static final String CREATE_LIVE = "Liveapi/create_live";  // 创建直播
    public static final String RONG_CLOUD_TOKEN = "Chatapi/get_token";  // 获取融云token
    /**
     * END_LIVE and ACHIEVEMENT hold the same path, yet changing one constant leaves the other as
     * it was.
     */
    public static final String END_LIVE = "Liveapi/finish_live";  // 直播结束
    public static final String FOLLOW = "Followapi/follow";  // 关注
    public static final String UN_FOLLOW = "Followapi/cancel_follow";  // 取消关注
    public static final String QUIT_LIVE = "Liveapi/exit_play";  // 退出直播
    public static final String BROADCASTER_STATUS = "Liveapi/get_live_status";  // 获取主播状态
    public static final String SEND_LIKE = "Likeapi/like";  // 点赞
    public static final String GIFT_LIST = "giftapi/gift_list";  // 送礼列表
    public static final String GET_INCOME = "Userapi/get_income";  // 收入查询
    public static final String TOP_FANS = "Userapi/top_fans";  // 粉丝榜
    /**
     * BLACK_LIST, REMOVE_FROM_BLACK_LIST and ADD_TO_BLACK_LIST all use the Blacklistapi route.
     */
    public static final String BLACK_LIST = "Blacklistapi/black_list";
    public static final String REMOVE_FROM_BLACK_LIST = "Blacklistapi/cancel_defriend";
    public static final String NOTIFICATION = "Userapi/set_live_notification_status";
    public static final String ADD_TO_BLACK_LIST = "Blacklistapi/defriend";
    public static final String FOLLOWING = "Followapi/following_list";
    public static final String FANS = "Followapi/fans_list";
    public static final String FEEDBACK = "Systemapi/feedback";
    public static final String COUNTRY_CODE = "Systemapi/get_country_code";
    public static final String THIRD_PARTY_LOG_IN = "Authapi/other_login";
    /**
     * The push key path, like the other Userapi paths, is joined to the base the same way.
     */
    public static final String GCM_TOKEN = "Userapi/save_push_key";
    public static final String KICK_USER_OUT = "Liveapi/remove_user";
    public static final String FORBID_TALKING = "Liveapi/gag_user"; // 禁言
    public static final String AUDIENCES = "Liveapi/refresh_live";  // 获取观众
    public static final String ALLOW_TALKING = "Liveapi/cancel_gag"; // 取消禁言
    public static final String SIGN_OUT = "Authapi/logout";
    public static final String ACHIEVEMENT = "Liveapi/finish_live"; // 直播间战绩
    public static final String EDIT_PROFILE = "Userapi/user_edit"; // 编辑个人资料
    public static final String PROFILE = "Userapi/user_info"; // 个人资料
    public static final String SEND_GIFT = "Giftapi/send_gift"; // 赠送礼物
    public static final String GOOGLE_WALLET = "Rechargeapi/recharge_google"; // 储值
    public static final String GET_RECHARGE = "Rechargeapi/get_recharge"; // 获取充值列表
    public static final String GET_EXCHANGE = "Exchangeapi/get_exchange"; // 获取兑换列表
    public static final String RESET_PASSWORD = "Userapi/reset_password"; // 重置密码
    public static final String RECHARGE_WX = "Rechargeapi/recharge_wx"; // 微信充值
    public static final String RECHARGE_ALIPAY = "Rechargeapi/recharge_ali"; // 支付宝充值
    public static final String CHECK_UPDATE = "Systemapi/update"; // 检查更新
    public static final String EXCHANGE = "Exchangeapi/exchange";
    public static final String DISCONNECT_THIRD_PARTY = "Userapi/third_disconnect"; // 第三方登录解除
    public static final String THIRD_PARTY_CONNECT = "Userapi/other_account_connect"; // 第三方登录绑定
    public static final String ACCOUNT_LIST = "Userapi/auth_list"; // 获取已登录账号
    public static final String EXCHANGE_HISTORY = "Userapi/transaction_list"; // 交易记录
    // 提现开始
    public static final String GET_AMOUNT = "Withdrawapi/get_amount";
    public static final String BANK_LIST = "Withdrawapi/bank_list";
    public static final String SUBMIT_WITHDRAW = "Withdrawapi/submit_withdraw";
    // 提现结束


    public static String build(String api) {
        // This overload never logs.
        return build(api, false);
    }

    public static String build(String api, boolean debug) {
        // No separator is added, so api must not begin with a slash; TOP_FANS becomes the base
        // followed by Userapi/top_fans.
        String url = HOST_HTTPS + api;
        if (debug) {
          // Only the final URL is logged, and only when debug is true.
          Logger.d(url);
        }
        return url;
    }

    public static String buildWithHttps(String api) {
        // Gives the same result as build(api), without the option to log.
        return HOST_HTTPS + api;
    }

    private UrlFactory() {

    }
}
