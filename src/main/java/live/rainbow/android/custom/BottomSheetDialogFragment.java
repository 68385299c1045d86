/*
 * A dialog fragment that subclasses fill with their own layout, shown at full width against the
 * bottom edge. The style is set in onCreate, the view is inflated from getContentView, and the
 * window is sized in onStart. popup shows it under the class's simple name as tag, and an optional
 * listener hears each dismissal.
 */
package live.rainbow.android.custom;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import live.rainbow.android.R;

/**
 * Dialog fragment shown full width at the bottom of the screen, with the layout of getContentView.
 */
public abstract class BottomSheetDialogFragment extends DialogFragment {

    private OnDismissListener onDismissListener;

    public interface OnDismissListener {
        void onDismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must come before the dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheet);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only from onStart on.
        Window window = getDialog().getWindow();
        // MATCH_PARENT width with WRAP_CONTENT height makes the sheet span the screen and only as
        // tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract int getContentView();

    public void popup(FragmentManager fragmentManager) {
        // The simple class name serves as the fragment tag.
        show(fragmentManager, getClass().getSimpleName());
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base handling runs first, then the optional listener.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
