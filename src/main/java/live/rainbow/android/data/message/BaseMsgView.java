/*
 * Abstract row view for the message list: a subclass inflates its own layout and renders one
 * message when setContent is called.
 */
package live.rainbow.android.data.message;

import android.content.Context;
import android.widget.RelativeLayout;

import io.rong.imlib.model.MessageContent;

/**
 * 用户自定义消息要显示在消息列表, 必须继承这个类
 */
public abstract class BaseMsgView extends RelativeLayout {

    public BaseMsgView(Context context) {
        super(context);
    }


    /**
     * TextMsgView, for example, casts the content to TextMessage before showing it.
     */
    public abstract void setContent(MessageContent msg);
}
