/*
 * Shows share icons for the platforms linked to a profile. initView must run first to look up the
 * icon views and the share container. setupShareItems then shows the container and every icon
 * whose platform name matches one of the entities' auth names.
 */
package live.rainbow.android.mvp;

import android.view.View;
import android.widget.ImageView;

import com.dradetro.reusable.mvp.BasePresenter;
import com.dradetro.reusable.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.model.Profile;

public class ShareItemPresenter extends BasePresenter<BaseView> {
    /**
     * shareId, shareNames and shareIcons are parallel arrays: index i pairs a view id with its
     * platform name, so their orders must match.
     */
    private int[] shareId = new int[]{
            R.id.facebook,
            R.id.twitter,
            R.id.google
    };
    private String[] shareNames = new String[]{
            "facebook",
            "twitter",
            "google"
    };

    private View share;

    private ImageView[] shareIcons = new ImageView[shareId.length];

    public ShareItemPresenter(BaseView view) {
        super(view);
    }

    public void initView(View container) {
        for (int i = 0; i < shareId.length; i++) {
            shareIcons[i] = (ImageView) container.findViewById(shareId[i]);
        }
        share = container.findViewById(R.id.share);
    }

    public void setupShareItems(List<Profile.AuthEntity> authEntityList) {
        // A null or empty list changes nothing, and icons are only ever shown, never hidden. For
        // example, the names [twitter] show the container and only the icon at index 1.
        if (authEntityList != null && !authEntityList.isEmpty()) {
            share.setVisibility(View.VISIBLE);
            List<String> authList = new ArrayList();
            for (Profile.AuthEntity authEntity : authEntityList) {
                authList.add(authEntity.authName());
            }
            for (int i = 0; i < shareNames.length; i++) {
                // Matching uses exact, case-sensitive string equality through List.contains.
                if (authList.contains(shareNames[i])) {
                    shareIcons[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
