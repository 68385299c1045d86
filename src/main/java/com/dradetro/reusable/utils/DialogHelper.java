/*
 * Shows alert and progress dialogs through static calls. One static field holds the current
 * progress dialog, so showProgress and hideProgress pair up across screens. The alert overloads
 * end in two builders: one with an OK button alone, and one with OK and Cancel that calls back
 * only on OK.
 */
package com.dradetro.reusable.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogHelper {

    /**
     * Only one progress dialog is shown at a time; showing a new one dismisses the old.
     */
    private static ProgressDialog progressDialog;

    private DialogHelper() {}

    /**
     * 显示不可取消的进度框
     */
    public static void showProgress(Context context, String message) {
        // Clears any earlier dialog first, so a second call leaves no older dialog on screen.
        hideProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 隐藏进度框，没有显示时什么也不做
     */
    public static void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when the dialog was no longer showing, so a later hide does nothing.
            progressDialog = null;
        }
    }

    /**
     * 只有一个确定按钮的提示框
     */
    public static void showDialog(Context context, String message) {
        showDialog(context, "", message);
    }

    public static void showDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * 确定和取消两个按钮，确定按钮使用系统的 OK
     */
    public static void showDialog(Context context, String title, String message, ClickListener listener) {
        // The platform's own OK string becomes the positive label.
        showDialog(context, title, message, context.getString(android.R.string.ok), listener);
    }

    /**
     * 确定和取消两个按钮，只有点击确定时回调 listener
     */
    public static void showDialog(Context context, String title, String message, String positive,
                                  final ClickListener listener) {
        // Both buttons close the dialog; Cancel has no listener, so it only closes it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is called without a null check, so callers must pass one.
                        listener.onPositiveClicked();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public interface ClickListener {
        void onPositiveClicked();
    }
}
