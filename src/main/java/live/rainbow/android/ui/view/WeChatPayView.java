/*
 * Supplies the WeChat pay layout to MolPointView and passes the chosen diamond package to a
 * PayListener. When expanded, it posts an event so other views can scroll to the bottom.
 */
package live.rainbow.android.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import de.greenrobot.event.EventBus;

import live.rainbow.android.R;
import live.rainbow.android.data.event.ScrollToBottomEvent;
import live.rainbow.android.model.DiamondModel;

public class WeChatPayView extends MolPointView {


    public interface PayListener {
        void weChatPay(DiamondModel.StandardEntity item);
    }

    private PayListener payListener;

    public WeChatPayView(Context context) {
        super(context);
    }

    public WeChatPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public int getContentView() {
        return R.layout.view_we_chat_pay;
    }

    @Override
    public void onPurchaseItem(DiamondModel.StandardEntity entity) {
        // A purchase is silently ignored if no PayListener has been set.
        if(payListener != null) {
            payListener.weChatPay(entity);
        }
    }

    @Override
    public void onExpand() {
        super.onExpand();

        // new Handler() binds to the calling thread's Looper, so onExpand must run on a thread
        // with one, normally the main thread. The event is posted 310 ms after expansion begins.
        new Handler().postDelayed(() -> {
            EventBus.getDefault().post(new ScrollToBottomEvent());
        }, 310);
    }
}
