package live.rainbow.android.data.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import de.greenrobot.event.EventBus;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import live.rainbow.android.R;
import live.rainbow.android.data.EmojiManager;
import live.rainbow.android.data.event.ShowUserEvent;

/**
 * Shows one text message as the sender's name followed by the text with emoji replaced. The name
 * is a bold, clickable link that posts a ShowUserEvent on EventBus with the sender's id.
 */
public class TextMsgView extends BaseMsgView {

    private TextView textView;

    public TextMsgView(Context context) {
        super(context);
        // Inflating with this as the parent attaches the layout to this view, so the TextView is
        // looked up under root.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.msg_text_view, this);
        textView = (TextView) root.findViewById(R.id.text);
    }

    @Override
    public void setContent(MessageContent msgContent) {
        // Only a TextMessage may be passed; any other content type throws ClassCastException here.
        final TextMessage msg = (TextMessage) msgContent;
        final UserInfo userInfo = msg.getUserInfo();
        // Without sender info the text is left unchanged.
        if (userInfo != null) {
            // For a sender named Ann this is "Ann: ". The Link below matches exactly this prefix,
            // so the name and colon become the link, not the message body.
            String userName = userInfo.getName() + ": ";
            // Emoji are sized to the TextView's text size so they line up with the text.
            CharSequence parsed = EmojiManager.parse(msg.getContent(), textView.getTextSize());
            CharSequence text = TextUtils.concat(userName, parsed);
            textView.setText(text);
            final String userId = userInfo.getUserId();
            Link link = new Link(userName)
                    .setBold(true)
                    .setUnderlined(false)
                    .setTextColor(getResources().getColor(R.color.primary_text))
                    .setTextColorOfHighlightedLink(getResources().getColor(R.color.primary_text))
                    .setOnClickListener(new Link.OnClickListener() {
                        @Override
                        public void onClick(String clickedText) {
                            // 系统消息不打开用户信息
                            if (!TextUtils.isEmpty(userId) && !userId.equals("system")) {
                                EventBus.getDefault().post(new ShowUserEvent(userInfo.getUserId()));
                            }
                        }
                    });
            // Must run after setText, because the link is applied to the text already in the view.
            LinkBuilder.on(textView).addLink(link).build();
        }
    }

}
