package live.rainbow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.vending.billing.InAppBillingService;

import java.time.Duration;
import java.util.Map;

import live.rainbow.android.ui.activity.HostActivity;
import live.rainbow.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WalletTest extends AppTest {

    private static HostActivity host(int id) {
        return launch(HostActivity.class, new Intent(RuntimeEnvironment.getApplication(), HostActivity.class).putExtra("id", id));
    }

    /** J34: balance shown; a MOL pack's price opens the server's payment page; the policy box gates the options. */
    @Test
    public void diamondAccount() throws Exception {
        Store.User me = signIn("j34");
        HostActivity a = host(121);
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.head_exchange_diamonds_tv).equals("100"));
        View points = a.findViewById(R.id.molPointView);
        points.findViewById(R.id.item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        RecyclerView list = points.findViewById(R.id.recycler_view);
        assertEquals(4, list.getChildCount());
        list.getChildAt(1).findViewById(R.id.priceBN).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        Map<String, Object> order = server.store.orders.get(page.getData().getLastPathSegment());
        assertEquals(me.id, order.get("user_id"));
        assertEquals("4.99", order.get("money"));

        click(a, R.id.agreementCB);
        a.findViewById(R.id.molView).findViewById(R.id.item).performClick();
        assertEquals("You must agree our Payment Policy", tip());
        click(a, R.id.google_wallet);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** J35: packs listed from the store; unpaid ends with the app's message; a paid one credits the diamonds. */
    @Test
    public void googleWallet() throws Exception {
        Store.User me = signIn("j35");
        HostActivity account = host(121);
        click(account, R.id.google_wallet);
        HostActivity a = next(account);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("100", text(list.getChildAt(0), R.id.diamondCountTV));
        assertEquals("300", text(list.getChildAt(2), R.id.coinCountTV));
        list.getChildAt(2).findViewById(R.id.priceBN).performClick();
        waitFor(() -> "Purchase canceled, nothing was paid.".equals(tip()));
        assertEquals(100, me.diamond);

        InAppBillingService.paid = true;
        list.getChildAt(2).findViewById(R.id.priceBN).performClick();
        waitFor(() -> "succeed".equals(tip()));
        assertEquals(400, me.diamond);
        assertEquals("400", text(list.getChildAt(0), R.id.diamondCountTV));
    }
}
