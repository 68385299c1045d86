package live.rainbow.android.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root layout of the chat input that sits on top of the soft keyboard.
 */
public class KeyboardAwareLinearLayout extends LinearLayout {

    public KeyboardAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
