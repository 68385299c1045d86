/*
 * Shows the user's private conversations from the RongIM SDK in a list. setupRecyclerView gives
 * the adapter the messageList instance. Every resume schedules getMessages half a second later,
 * and its callback rebuilds that shared list and switches between the progress, empty and list
 * states. removeConversation only asks the SDK to delete a conversation, and the row stays on
 * screen until the next load.
 */
package live.rainbow.android.ui;

import com.dradetro.reusable.ui.RecyclerViewFragment;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.adapter.MessageAdapter;

public class MessagesFragment extends RecyclerViewFragment {

    private MessageAdapter adapter;
    /**
     * This list is owned jointly with the adapter, and only the load callback writes to it.
     */
    private List<UIConversation> messageList = new ArrayList<>();

    @Override
    protected void setupRecyclerView(){
        setLinearLayoutManager();
        setAdapter(adapter = new MessageAdapter(messageList, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up messages that arrived while another screen was open.
        postDelayed(() -> getMessages(), 500L);
    }

    final void getMessages(){
        // Only private conversations are requested, and the callback may arrive after the fragment
        // has been detached.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // getString needs an attached fragment, so a result after leaving is dropped.
                if (!isAdded()) return;
                hideProgress();
                // This is the same list instance the adapter was given, so it is cleared, with
                // the adapter told, before refilling to keep repeated loads from duplicating
                // entries. A failed load keeps the rows shown.
                adapter.clearAll();
                if (conversations == null || conversations.isEmpty()){
                    showEmpty(getString(R.string.empty_messages), R.drawable.ic_empty_message);
                } else {
                    for (Conversation conversation : conversations) {
                        Conversation.ConversationType conversationType = conversation.getConversationType();
                        // The gather state is looked up by the conversation type's name and passed
                        // into each row model.
                        boolean isGather = RongContext.getInstance().getConversationGatherState(conversationType.getName());

                        UIConversation uiCon = UIConversation.obtain(conversation, isGather);
                        messageList.add(uiCon);
                    }

                    // The adapter receives the same list object it already holds, which it is told
                    // has been refilled.
                    adapter.updateList(messageList);
                    hideProgress();
                    hideEmpty();
                }
            }

            // The current rows remain on screen, and only the spinner is removed.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                hideProgress();
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    /**
     * messageList is not edited here, so the row disappears only when a later getMessages runs.
     */
    public void removeConversation(String targetID){
        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetID);
    }
}
