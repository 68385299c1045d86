/*
 * Settings screen. onViewCreated seeds the notification switch from the value stored in Disk and
 * routes six views to one onClick handler. That handler opens four sub-screens in HostActivity by
 * FragmentRegister key, or runs one of two server calls. The notification toggle posts status 1 or
 * 0 and saves it locally only once the server accepts it. Sign-out posts first, then clears local
 * storage, opens login and finishes the activity stack.
 */
package live.rainbow.android.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.dradetro.reusable.ui.BaseFragment;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;

import live.rainbow.android.R;
import live.rainbow.android.data.Disk;
import live.rainbow.android.data.Router;
import live.rainbow.android.model.Response;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.activity.HostActivity;

/**
 * Settings hub: connected accounts, black list, about and the local log, a live notification
 * switch, and sign out.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept as a field so the network callback can revert the switch after an error.
     */
    private SwitchCompat notificationSwitch;

    @Override
    public int getContentView() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.settings));
        notificationSwitch = (SwitchCompat) view.findViewById(R.id.live_notification);
        // Seeded from the value Disk saved after the last accepted request.
        notificationSwitch.setChecked(Disk.isLiveNotificationOn());
        // Each id must exist in fragment_settings, or findViewById returns null and
        // setOnClickListener throws.
        int[] ids = {R.id.connected_account, R.id.black_list, R.id.about, R.id.local_log,
                R.id.live_notification, R.id.sign_out};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connected_account:
                // Each sub-screen opens inside HostActivity, which is handed the FragmentRegister
                // key that selects it.
                HostActivity.start(getContext(), FragmentRegister.ACCOUNT);
                break;
            case R.id.black_list:
                HostActivity.start(getContext(), FragmentRegister.BLACK_LIST);
                break;
            case R.id.about:
                HostActivity.start(getContext(), FragmentRegister.ABOUT);
                break;
            case R.id.local_log:
                HostActivity.start(getContext(), FragmentRegister.LOCAL_LOG);
                break;
            case R.id.live_notification:
                setLiveNotification(notificationSwitch.isChecked());
                break;
            case R.id.sign_out:
                signOut();
                break;
        }
    }

    /**
     * The switch has already flipped when this runs; a refused request flips it back.
     */
    private void setLiveNotification(final boolean on) {
        // A true value posts status "1" and false posts "0"; the callbacks below keep the switch
        // and Disk in step with the server's answer.
        OkHttpUtils.post().url(UrlFactory.build(UrlFactory.NOTIFICATION))
                .params(ParamBuilder.prepare().addParam("status", on ? "1" : "0").build())
                .build().execute(new ResponseListener<Response>(Response.class) {
            @Override
            public void onComplete(Response response) {
                // Saved only on success, so Disk keeps the last value the server accepted.
                Disk.setLiveNotificationOn(on);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // Setting it to !on restores the state from before the click, so a failed turn-on
                // goes back to off. setChecked is not a click, so this sends no second request.
                notificationSwitch.setChecked(!on);
                Tip.show(error);
            }
        });
    }

    /**
     * Shows a progress dialog while the request runs. Success wipes local data and returns to
     * login; failure hides the dialog and shows the error.
     */
    private void signOut() {
        // Posts only what ParamBuilder.prepare adds by itself; no field of its own is added.
        OkHttpUtils.post().url(UrlFactory.build(UrlFactory.SIGN_OUT))
                .params(ParamBuilder.prepare().build())
                .build().execute(new ResponseListener<Response>(Response.class) {
            @Override
            public void onStart() {
                DialogHelper.showProgress(getContext(), getString(R.string.signing_out));
            }

            @Override
            public void onComplete(Response response) {
                // The dialog is hidden in both the success and the error path.
                DialogHelper.hideProgress();
                // Local storage is wiped only after the server confirms; on an error the stored
                // session is left in place.
                Disk.clear();
                Router.openLogin(getContext());
                // The main screens below are closed too, so nothing behind the login is signed in.
                getActivity().finishAffinity();
            }

            @Override
            public void onError(String error) {
                DialogHelper.hideProgress();
                super.onError(error);
                Tip.show(error);
            }
        });
    }
}
