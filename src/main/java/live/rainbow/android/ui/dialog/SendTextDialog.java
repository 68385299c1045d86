/*
 * Shows a bottom sheet with a text field and a send button for chat messages in a live session.
 * Text goes to LiveKit as a TextMessage either from the button or from the keyboard's send/done
 * action, and both go through sendText. The button is enabled only while the field holds text, and
 * the keyboard is forced open when the sheet starts. Callers clear the field through clearText.
 */
package live.rainbow.android.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import io.rong.message.TextMessage;

import live.rainbow.android.R;
import live.rainbow.android.custom.BottomSheetDialogFragment;
import live.rainbow.android.custom.KeyboardAwareLinearLayout;
import live.rainbow.android.custom.StateButton;
import live.rainbow.android.custom.TextChangedListener;
import live.rainbow.android.helper.LiveKit;

public class SendTextDialog extends BottomSheetDialogFragment {

    private EditText chatET;
    private StateButton sendBN;
    private KeyboardAwareLinearLayout layout;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        chatET = (EditText) view.findViewById(R.id.chatET);
        sendBN = (StateButton) view.findViewById(R.id.sendBN);
        layout = (KeyboardAwareLinearLayout) view.findViewById(R.id.root);

        chatET.setOnEditorActionListener((v, actionId, event) -> {
            // The action is consumed only when the text was sent; otherwise false lets the
            // keyboard handle send or done in its default way.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                if (sendText()) return true;
            }
            return false;
        });
        chatET.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The button state follows every edit, so it turns off as soon as the field is
                // emptied.
                sendBN.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
        sendBN.setOnClickListener(v -> {
            sendText();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // ALWAYS_VISIBLE opens the keyboard as soon as the sheet starts, and ADJUST_PAN moves the
        // window so the field stays above the keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /** Sends the typed text if it is not empty and at most 140 characters long; returns whether it was sent. */
    private boolean sendText() {
        String message = chatET.getText().toString();
        boolean sent = false;
        if (!TextUtils.isEmpty(message) && message.length() <= 140) {
            LiveKit.sendMessage(TextMessage.obtain(message));
            sent = true;
        }
        return sent;
    }

    /**
     * sendText leaves the field unchanged, so callers use this to empty it after a message is
     * handled.
     */
    public void clearText() {
        chatET.setText("");
    }

    @Override
    public int getContentView() {
        return R.layout.view_chat;
    }
}
