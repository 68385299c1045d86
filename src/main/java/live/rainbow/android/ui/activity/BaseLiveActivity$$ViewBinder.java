/*
 * Connects six views of a BaseLiveActivity to its click methods through ButterKnife. bind looks up
 * each view by id in source with the Finder. It then attaches a DebouncingOnClickListener that
 * calls the matching no-argument method on target. findRequiredView fails when an id is missing
 * from the layout, and its description string names the method in the error. unbind has nothing to
 * release, because no view is stored on the target.
 */
package live.rainbow.android.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class BaseLiveActivity$$ViewBinder<T extends BaseLiveActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for all six lookups. Each listener captures target rather than view,
        // so reassigning it between bindings does no harm.
        View view;
        view = finder.findRequiredView(source, R.id.message, "method 'showConversationList'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a fast double tap opens only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showConversationList();
            }
        });
        view = finder.findRequiredView(source, R.id.gift, "method 'showGiftList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showGiftList();
            }
        });
        view = finder.findRequiredView(source, R.id.broadcaster_area, "method 'showBroadcaster'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showBroadcaster();
            }
        });
        view = finder.findRequiredView(source, R.id.chat, "method 'openSendTextDialog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openSendTextDialog();
            }
        });
        view = finder.findRequiredView(source, R.id.coin_area, "method 'showTopFans'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTopFans();
            }
        });
        view = finder.findRequiredView(source, R.id.share, "method 'showShareDialog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showShareDialog();
            }
        });
    }

    /**
     * No fields were assigned to target in bind, so there is nothing to clear here.
     */
    @Override
    public void unbind(T target) {
    }
}
