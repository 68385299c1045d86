/*
 * An alert dialog around one text field from R.layout.dialog_edit_text. On OK it trims the entered
 * text and passes it to the listener set through setTextListener; Cancel only closes the dialog.
 * The hint and the listener can be set at any time before the user presses OK.
 */
package com.dradetro.reusable.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dradetro.reusable.R;
import com.dradetro.reusable.utils.InputUtils;

/**
 * 带一个输入框的对话框，点击确定时把输入的文字交给 {@link TextListener}
 */
public class EditTextDialog extends AlertDialog {

    private EditText editText;
    private TextListener textListener;

    public EditTextDialog(Context context) {
        super(context);
        // Inflated without a parent because setView places the view inside the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_text, null);
        editText = (EditText) view.findViewById(R.id.edit_text);
        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is optional; without one, OK only closes the dialog.
                if (textListener != null) {
                    textListener.onTextReady(InputUtils.getString(editText));
                }
            }
        });
        // The cast selects the OnClickListener overload of setButton; with a null listener the
        // button still dismisses the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    public void setEditTextHint(String hint) {
        editText.setHint(hint);
    }

    public void setTextListener(TextListener textListener) {
        this.textListener = textListener;
    }

    public interface TextListener {
        void onTextReady(String text);
    }
}
