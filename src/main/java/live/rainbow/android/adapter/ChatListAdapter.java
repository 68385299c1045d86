/*
 * Keeps the chat messages of a live room in order of arrival and shows each as a view for its
 * type. Two view types let the list reuse text rows only for text rows and notification rows only
 * for notification rows. Content that is not a TextMessage takes the notification path, which
 * casts it to InformationNotificationMessage.
 */
package live.rainbow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.data.message.BaseMsgView;
import live.rainbow.android.data.message.TextMsgView;

/**
 * 直播间的聊天列表. Each row is the BaseMsgView of its message type: TextMsgView for text, a plain
 * line for notifications.
 */
public class ChatListAdapter extends BaseAdapter {

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_NOTIFICATION = 1;

    /**
     * Starts empty and only grows; addMessage appends and refreshes the list at once.
     */
    private List<MessageContent> messages = new ArrayList<>();

    public void addMessage(MessageContent message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MessageContent getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the count of values getItemViewType can return, here 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof TextMessage ? TYPE_TEXT : TYPE_NOTIFICATION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list hands back a view of the same view type, so this cast fits the right subclass.
        BaseMsgView msgView = (BaseMsgView) convertView;
        if (msgView == null) {
            if (getItemViewType(position) == TYPE_TEXT) {
                msgView = new TextMsgView(parent.getContext());
            } else {
                msgView = new NotificationMsgView(parent.getContext());
            }
        }
        msgView.setContent(getItem(position));
        return msgView;
    }

    /**
     * Shows an InformationNotificationMessage's text alone, in the text row's layout.
     */
    private static class NotificationMsgView extends BaseMsgView {

        private TextView textView;

        NotificationMsgView(Context context) {
            super(context);
            // Inflated into this view itself, so the layout's content becomes its child.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.msg_text_view, this);
            textView = (TextView) root.findViewById(R.id.text);
        }

        @Override
        public void setContent(MessageContent msg) {
            // The cast holds only for InformationNotificationMessage content.
            textView.setText(((InformationNotificationMessage) msg).getMessage());
        }
    }
}
