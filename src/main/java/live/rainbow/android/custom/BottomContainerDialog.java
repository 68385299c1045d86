package live.rainbow.android.custom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import live.rainbow.android.R;

/**
 * Bottom dialog with a title bar above a child fragment.
 */
public class BottomContainerDialog extends BottomSheetDialogFragment {

    private TextView titleTV;

    @Override
    public int getContentView() {
        return R.layout.dialog_bottom_container;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTV = (TextView) view.findViewById(R.id.bottom_title);
    }

    /**
     * Only valid after onViewCreated.
     */
    public void setTitle(String title) {
        titleTV.setText(title);
    }

    /**
     * Puts the fragment into the container, in place of any fragment shown before.
     */
    public void addFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.bottom_container, fragment).commit();
    }
}
