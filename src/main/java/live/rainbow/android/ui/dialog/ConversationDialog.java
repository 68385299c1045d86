package live.rainbow.android.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import live.rainbow.android.R;
import live.rainbow.android.custom.BottomContainerDialog;
import live.rainbow.android.ui.MessagesFragment;

/**
 * The private conversations list inside a live room. A tapped row posts a ChatEvent for the room
 * to open that chat.
 */
public class ConversationDialog extends BottomContainerDialog {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.messages));
        addFragment(new MessagesFragment());
    }
}
