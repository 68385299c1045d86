/*
 * Lists UIConversation entries as message rows, each with an icon, title, relative time, last
 * content and unread count. The adapter keeps the MessagesFragment it is given, so a row can tell
 * it to drop a conversation and to show the empty state. A tap on a row posts a ChatEvent on the
 * default EventBus. The delete button asks for confirmation first, then removes the row from both
 * the fragment and items.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dradetro.reusable.utils.DateUtils;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.widget.BaseRecyclerAdapter;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.model.UIConversation;

import java.util.Date;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.data.event.ChatEvent;
import live.rainbow.android.ui.MessagesFragment;

public class MessageAdapter extends BaseRecyclerAdapter<UIConversation> {

    /**
     * Held for the adapter's whole life; delete calls removeConversation and showEmpty on it.
     */
    private MessagesFragment fragment;

    public MessageAdapter(List<UIConversation> items, MessagesFragment fragment) {
        super(items);
        this.fragment = fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_message;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new MessageHolder(view);
    }

    class MessageHolder extends ViewHolder {

        @Bind(R.id.avatar)
        CircleImageView avatarIV;

        @Bind(R.id.name)
        TextView nameTV;

        @Bind(R.id.time)
        TextView timeTV;

        @Bind(R.id.message)
        TextView messageTV;

        @Bind(R.id.count)
        TextView countTV;

        public MessageHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(UIConversation uiConversation) {
            // Picasso shows avatar_empty while the icon loads.
            Picasso.with(getContext()).load(uiConversation.getIconUrl()).placeholder(R.drawable.avatar_empty).into(avatarIV);
            nameTV.setText(uiConversation.getUIConversationTitle());
            timeTV.setText(timeToString(uiConversation.getUIConversationTime()));
            messageTV.setText(uiConversation.getConversationContent());
            int count = uiConversation.getUnReadMessageCount();
            // A count of zero or less hides the badge, so only a positive unread count is ever
            // shown.
            if(count > 0) {
                countTV.setVisibility(View.VISIBLE);
                countTV.setText(String.valueOf(uiConversation.getUnReadMessageCount()));
            } else {
                countTV.setVisibility(View.GONE);
            }
        }

        /**
         * Turns an epoch-millisecond time into the largest whole unit elapsed since now, and
         * integer division truncates at each step. Example: 90000 seconds gives 1500 minutes, then
         * 25 hours, then 1 day, so the text is "1 " plus days_ago. Past 30 days a full date is
         * shown instead. When less than one second has passed, or the time is ahead of now, every
         * unit is zero or below and the dateToDay form is used.
         */
        private String timeToString(long time) {
            long now = System.currentTimeMillis();
            long diff = (now - time)/1000;
            long seconds = diff;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;
            // The test is strictly greater, so exactly 30 days still reads as a count of days ago.
            if(days > 30) {
                return DateUtils.dateToString(new Date(time));
            } else if(days > 0) {
                return days + " " + getString(R.string.days_ago);
            } else if(hours > 0) {
                return hours + " " + getString(R.string.hours_ago);
            } else if(minutes > 0) {
                return minutes + " " + getString(R.string.minutes_ago);
            } else if(seconds > 0) {
                return seconds + " " + getString(R.string.seconds_ago);
            } else {
                return DateUtils.dateToDay(new Date(time));
            }
        }

        /**
         * Resolves a string resource through the row's context.
         */
        private String getString(int res) {
            return getContext().getString(res);
        }

        @OnClick(R.id.item)
        public void itemClick() {
            // Only a target id that parses to a non-zero number posts a ChatEvent, and the event
            // carries the id string and the conversation title.
            if(Integer.parseInt(getCurrentItem().getConversationTargetId()) != 0) {
                EventBus.getDefault().post(new ChatEvent(getCurrentItem().getConversationTargetId(), getCurrentItem().getUIConversationTitle()));
            }
        }

        @OnClick(R.id.delete)
        public void delete() {
            // The dialog gets an empty title, the delete-confirmation text and a yes label; only
            // the positive-button path is handled here.
            DialogHelper.showDialog(getContext(), "", getString(R.string.dialog_delete_message), getString(R.string.yes), new DialogHelper.ClickListener() {
                @Override
                public void onPositiveClicked() {
                    // The position is read before the removal, so notifyItemRemoved gets the
                    // row's old index, once.
                    UIConversation item = getCurrentItem();
                    int position = items.indexOf(item);
                    // The fragment drops the conversation by its target id before the local list
                    // changes.
                    fragment.removeConversation(item.getConversationTargetId());
                    items.remove(position);
                    notifyItemRemoved(position);
                    // Once the last row is gone, the fragment shows the empty_messages text.
                    if(items.isEmpty()) {
                        fragment.showEmpty(getString(R.string.empty_messages));
                    }
                }
            });
        }
    }
}
