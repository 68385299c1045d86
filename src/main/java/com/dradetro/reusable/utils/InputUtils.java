/*
 * Reads trimmed text from input views and hides the soft keyboard for an activity.
 */
package com.dradetro.reusable.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class InputUtils {

    private InputUtils() {}

    /**
     * 输入框的内容，去掉首尾空格
     */
    public static String getString(TextView textView) {
        // trim removes spaces and control characters at both ends, so "  ab " becomes "ab".
        return textView.getText().toString().trim();
    }

    /**
     * 输入框是否为空，只有空格也算空
     */
    public static boolean isEmpty(TextView textView) {
        return TextUtils.isEmpty(getString(textView));
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view still carries the window token, so the keyboard can
        // still be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 sets no extra conditions on hiding.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
