/*
 * Shows a list of linked third-party accounts, one row per Account, and turns a row tap into a
 * call on AccountListener. populate picks the row's circle icon placeholder from the account's
 * third-party name. onItemClicked switches on that same name to choose the listener method,
 * passing whether the account is connected. Both switches compare against the string constants on
 * this class. A name that matches none of them gets the empty avatar placeholder, and a tap on
 * that row does nothing.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.utils.ImageUtils;
import com.dradetro.reusable.widget.BaseRecyclerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.model.Account;

public class AccountAdapter extends BaseRecyclerAdapter<Account> {
    /**
     * Optional: every call site checks for null, so taps are ignored until setAccountListener is
     * called.
     */
    private AccountListener accountListener;

    /**
     * These must equal Account.getThirdParty values exactly, since both switches match
     * case-sensitively; for example "Kakaotalk" would not match KAKAO.
     */
    public static final String FACEBOOK = "Facebook";
    public static final String KAKAO = "KaKaoTalk";
    public static final String LINE = "Line";
    public static final String GOOGLE = "Google+";
    public static final String TWITTER = "Twitter";
    public static final String PHONE = "Phone";
    public static final String WE_CHAT = "WeChat";


    public AccountAdapter(List<Account> list) {
        super(list);
    }

    public void setAccountListener(AccountListener accountListener) {
        this.accountListener = accountListener;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_account;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new AccountHolder(view);
    }

    class AccountHolder extends ViewHolder {
        @Bind(R.id.icon)
        CircleImageView iconIV;

        @Bind(R.id.type)
        TextView typeTV;

        @Bind(R.id.name)
        TextView nameTV;

        public AccountHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(Account account) {
            typeTV.setText(account.getThirdParty());
            nameTV.setText(account.getUsername());
            // Kept for provider names that match no case; the chosen drawable is passed to
            // ImageUtils.loadImage as the placeholder with the avatar URL.
            int placeHolder = R.drawable.avatar_empty;
            // A switch on a String calls hashCode on the value, so a null third-party name throws
            // NullPointerException here.
            switch (account.getThirdParty()) {
                case FACEBOOK:
                    placeHolder = R.drawable.ic_facebook_circle;
                    break;
                case KAKAO:
                    placeHolder = R.drawable.ic_kakao_circle;
                    break;
                case LINE:
                    placeHolder = R.drawable.ic_line_circle;
                    break;
                case GOOGLE:
                    placeHolder = R.drawable.ic_google_circle;
                    break;
                case TWITTER:
                    placeHolder = R.drawable.ic_twitter_circle;
                    break;
                case PHONE:
                    placeHolder = R.drawable.ic_phone_circle;
                    break;
                case WE_CHAT:
                    placeHolder = R.drawable.ic_we_chat_circle;
                    break;
            }
            ImageUtils.loadImage(getContext(), account.getAvatar(), placeHolder, iconIV);
        }

        @OnClick(R.id.item)
        public void onItemClicked() {
            Account item = getCurrentItem();
            // Each case forwards item.connected() to the matching method. An unmatched name leaves
            // the switch without any call, and a null name throws as in populate.
            switch (item.getThirdParty()) {
                case FACEBOOK:
                    if (accountListener != null) {
                        accountListener.onFacebook(item.connected());
                    }
                    break;
                case KAKAO:
                    if (accountListener != null) {
                        accountListener.onKakaoTalk(item.connected());
                    }
                    break;
                case LINE:
                    if (accountListener != null) {
                        accountListener.onLine(item.connected());
                    }
                    break;
                case GOOGLE:
                    if (accountListener != null) {
                        accountListener.onGoogle(item.connected());
                    }
                    break;
                case TWITTER:
                    if (accountListener != null) {
                        accountListener.onTwitter(item.connected());
                    }
                    break;
                case PHONE:
                    if (accountListener != null) {
                        accountListener.onPhone(item.connected());
                    }
                    break;
                case WE_CHAT:
                    if (accountListener != null) {
                        accountListener.onWeChat(item.connected());
                    }
                    break;
            }
        }
    }

    /**
     * One method per provider; isConnected is the tapped Account's connected() value at the moment
     * of the tap.
     */
    public interface AccountListener {
        void onFacebook(boolean isConnected);

        void onKakaoTalk(boolean isConnected);

        void onLine(boolean isConnected);

        void onGoogle(boolean isConnected);

        void onTwitter(boolean isConnected);

        void onPhone(boolean isConnected);

        void onWeChat(boolean isConnected);
    }
}
