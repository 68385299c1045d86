/*
 * Shows chat lines in a list, one Chat per row. A system message shows only its text. A user
 * message shows the sender name followed by a colon, then the text; for example, name "viewer1"
 * and message "hi" display as "viewer1:" and "hi".
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dradetro.reusable.widget.BaseRecyclerAdapter;

import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.model.Chat;

public class ChatAdapter extends BaseRecyclerAdapter<Chat> {

    public ChatAdapter(List<Chat> list) {
        super(list);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_chat;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ChatHolder(view);
    }

    class ChatHolder extends ViewHolder {

        @Bind(R.id.name)
        TextView nameTV;

        @Bind(R.id.message)
        TextView messageTV;

        public ChatHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(Chat item) {
            if (item.isSystemMessage()) {
                // clear any name left over from a recycled user message
                nameTV.setText("");
                messageTV.setText(item.getMessage());
            } else {
                // String concatenation turns a null user name into "null:" rather than throwing.
                nameTV.setText(item.getUserName() + ":");
                messageTV.setText(item.getMessage());
            }
        }
    }
}
