/*
 * Shows the about screen: it sets the title and fills the version field from the installed
 * package's versionName.
 */
package live.rainbow.android.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dradetro.reusable.ui.BaseFragment;

import live.rainbow.android.R;

/**
 * The app's name and version.
 */
public class AboutFragment extends BaseFragment {

    @Override
    public int getContentView() {
        return R.layout.fragment_about;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.about));
        try {
            // Flags 0 asks only for the basic PackageInfo; a versionName such as "1.2.0" is
            // formatted into the about_version string.
            String version = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0).versionName;
            ((TextView) view.findViewById(R.id.version)).setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup throws, the version field keeps the layout's own text and only the
            // stack trace is printed.
            e.printStackTrace();
        }
    }
}
