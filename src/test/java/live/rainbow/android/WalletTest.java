/*
 * Robolectric tests of the wallet pages, each opened as HostActivity with a page number: 121 for
 * the diamond account, 117 income, 115 exchange, 118 withdrawal and 116 history. Each test signs
 * in its own user in the shared server store and sets coins on it directly. It then drives the
 * widgets and waits with waitFor for the network answers before checking both the screen and the
 * store. The figures assume a new user holds 100 diamonds, and the billing stub's static paid flag
 * decides whether a Google purchase completes.
 */
package live.rainbow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.vending.billing.InAppBillingService;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import live.rainbow.android.ui.activity.HostActivity;
import live.rainbow.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WalletTest extends AppTest {

    /** J34: balance shown; a MOL pack's price opens the server's payment page; the policy box gates the options. */
    @Test
    public void diamondAccount() throws Exception {
        Store.User me = signIn("j34");
        // The list fails (the network drops): the progress gives the screen back.
        HostActivity offline;
        // Launch and cancelAll run while this thread holds the store's monitor, so if the server
        // needs that monitor to answer, the request is cancelled before any reply.
        synchronized (server.store) {
            offline = launch(HostActivity.class, host(121));
            OkHttpUtils.getOkHttpClient().dispatcher().cancelAll();
        }
        settle();
        // After settle the failure callback has run, and it must have hidden the progress view.
        assertEquals(View.GONE, offline.findViewById(R.id.progress_view).getVisibility());
        HostActivity a = launch(HostActivity.class, host(121));
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.head_exchange_diamonds_tv).equals("100"));
        View points = a.findViewById(R.id.molPointView);
        points.findViewById(R.id.item).performClick();
        idleFor(400);
        RecyclerView list = points.findViewById(R.id.recycler_view);
        // Four point packs; the second, at index 1, is the 4.99 pack whose order is checked below.
        assertEquals(4, list.getChildCount());
        list.getChildAt(1).findViewById(R.id.priceBN).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The payment page Uri ends with the order id, which keys the server's orders map.
        Map<String, Object> order = server.store.orders.get(page.getData().getLastPathSegment());
        assertEquals(me.id, order.get("user_id"));
        assertEquals("4.99", order.get("money"));

        // The box starts checked; this click unchecks it, so both the MOL item and the Google
        // button are refused.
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
        HostActivity account = launch(HostActivity.class, host(121));
        click(account, R.id.google_wallet);
        HostActivity a = next(account);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Five rows: row 0 holds the balance and row 2 grants 300 diamonds, so a paid purchase
        // takes 100 to 400.
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("100", text(list.getChildAt(0), R.id.diamondCountTV));
        assertEquals("300", text(list.getChildAt(2), R.id.coinCountTV));
        list.getChildAt(2).findViewById(R.id.priceBN).performClick();
        waitFor(() -> "Purchase canceled, nothing was paid.".equals(tip()));
        assertEquals(100, me.diamond);

        // From here on, the billing stub returns a purchase instead of a cancel.
        InAppBillingService.paid = true;
        list.getChildAt(2).findViewById(R.id.priceBN).performClick();
        waitFor(() -> "succeed".equals(tip()));
        assertEquals(400, me.diamond);
        assertEquals("400", text(list.getChildAt(0), R.id.diamondCountTV));
    }

    /** J36: WeChat Pay is not offered on the account page (hidden in this build; Alipay has no entry at all). */
    @Test
    public void weChatPayNotOffered() throws Exception {
        signIn("j36");
        HostActivity a = launch(HostActivity.class, host(121));
        assertEquals(View.GONE, a.findViewById(R.id.weChatPayView).getVisibility());
    }

    /** J37: the figures from the server; unchecking the agreement disables both buttons; the menu opens the history. */
    @Test
    public void incomeOverview() throws Exception {
        // Coins are set before the launch so the page's first fetch reads 1500.
        signIn("j37").coin = 1500;
        HostActivity a = launch(HostActivity.class, host(117));
        View root = a.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.fragment_income_current_coins).equals("1500"));
        // 1500 coins show as 15.00 dollars, so 100 coins make a dollar.
        assertEquals("15.00", text(root, R.id.fragment_income_withdraw_money));
        assertEquals("You can start withdraw when your coins are more than 1000", text(root, R.id.firstRuleTV));

        click(a, R.id.fragment_income_link_agree);
        assertFalse(a.findViewById(R.id.fragment_income_exchange_diamonds).isEnabled());
        assertFalse(a.findViewById(R.id.fragment_income_withdraw).isEnabled());

        // Menu item 0 starts another HostActivity on page 116, the history.
        a.toolbar.getMenu().performIdentifierAction(0, 0);
        assertEquals(116, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));
    }

    /** J38: a confirmed exchange moves coins to diamonds on the server and shows the success dialog. */
    @Test
    public void exchangeDiamonds() throws Exception {
        Store.User me = signIn("j38");
        me.coin = 250;
        HostActivity a = launch(HostActivity.class, host(115));
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("250", text(list.getChildAt(0), R.id.head_exchange_diamonds_tv));
        // Row 3 trades 200 coins for 100 diamonds: 250 - 200 leaves 50 coins, and 100 + 100 makes
        // 200 diamonds.
        list.getChildAt(3).findViewById(R.id.item_wxchange_coin).performClick();
        AlertDialog sure = dialog();
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation is replaced by the result dialog once the server answers.
        waitFor(() -> ShadowDialog.getLatestDialog() != sure);
        assertEquals(50, me.coin);
        assertEquals(200, me.diamond);
        assertEquals("Exchange succeeded", message(ShadowDialog.getLatestDialog()));
        assertEquals("50", text(list.getChildAt(0), R.id.head_exchange_diamonds_tv));
    }

    /** J39: each row as its type shows it. */
    @Test
    public void transactionHistory() throws Exception {
        Store.User me = signIn("j39");
        // Rows go straight into the store in the shape the server sends; the withdraw row, added
        // second, is shown first.
        me.transactions.add(row("{type:exchange,coin:'200',money:'100',create_at:'2024-05-01 10:00'}"));
        me.transactions.add(row("{type:withdraw,withdraw_money:'12.50',withdraw_coin:'1250',bank:Maybank,card_number:'6222001234',"
                + "status:Processing,create_at:'2024-05-02 11:00'}"));
        HostActivity a = launch(HostActivity.class, host(116));
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2);
        View withdraw = list.getChildAt(0), exchange = list.getChildAt(1);
        // Only the last four digits of 6222001234 show, and withdraw_money gets a dollar sign.
        assertEquals("Withdraw $12.50 to Maybank(***1234)", text(withdraw, R.id.item_exchange_history_infor));
        assertEquals("Processing", text(withdraw, R.id.item_exchange_history_state));
        // withdraw_coin with coins appended, with no space between.
        assertEquals("1250coins", text(withdraw, R.id.item_exchange_history_amount));
        assertEquals("Exchanged to diamonds", text(exchange, R.id.item_exchange_history_infor));
        // The exchange row has no status field, yet it shows Done.
        assertEquals("Done", text(exchange, R.id.item_exchange_history_state));
        assertEquals("2024-05-01 10:00", text(exchange, R.id.item_exchange_history_time));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> row(String json) {
        // Gson reads leniently, so unquoted keys and values parse; every value here is quoted or
        // bare text, so each stays a String.
        return new Gson().fromJson(json, Map.class);
    }

    /** J40: bank from the list, confirm in the dialog, the server pays out, the detail page shows it; empty card number. */
    @Test
    public void withdraw() throws Exception {
        Store.User me = signIn("j40");
        me.coin = 1500;
        HostActivity a = launch(HostActivity.class, host(118));
        View root = a.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.fragment_income_withdrawal_money).equals("15.00"));
        type(a, R.id.fragment_income_withdrawal_amount, "5");
        click(a, R.id.fragment_income_withdrawal_sure);
        // With no card number the page refuses before a bank is even chosen.
        assertEquals("Please enter your card number", tip());

        type(a, R.id.fragment_income_withdrawal_card_no, "6222001234");
        // The bank list activity has finished after the pick.
        assertTrue(submit(a, 0).isFinishing());
        // The dialog is closed before the server answers.
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("")).dismiss();
        // Applies the dismissal now instead of on a later main-loop pass.
        a.getSupportFragmentManager().executePendingTransactions();
        // Row 0 of the bank list is Maybank.
        assertEquals("Maybank", text(root, R.id.fragment_income_withdrawal_bank));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // A 5 dollar withdrawal costs 500 coins at 100 per dollar: 1500 - 500 = 1000.
        assertEquals(1000, me.coin);
        HostActivity detail = next(a);
        assertEquals("Maybank(***1234)", text(detail.getWindow().getDecorView(), R.id.fragment_detail_bank_card));
        assertEquals("5", text(detail.getWindow().getDecorView(), R.id.fragment_detail_amount));
        click(detail, R.id.fragment_detail_sure);
        assertTrue(detail.isFinishing());
    }

    /** Picks the bank at the row of the bank list, then submits and confirms the withdrawal; answers the bank list screen. */
    private static HostActivity submit(HostActivity a, int bank) throws Exception {
        click(a, R.id.fragment_income_withdrawal_bank);
        HostActivity banks = next(a);
        RecyclerView list = banks.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 5);
        // The pick closes the bank list and fills the bank field on a, as withdraw checks.
        list.getChildAt(bank).performClick();
        click(a, R.id.fragment_income_withdrawal_sure);
        // The confirm dialog is shown under the empty tag, which is how it is found here and in
        // withdraw.
        DialogFragment confirm = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("");
        confirm.getDialog().findViewById(R.id.dialog_income_withdrawal_confirm).performClick();
        return banks;
    }

    /** The server's refusals reach the user and move nothing: too few coins to exchange, too few to withdraw. */
    @Test
    public void refusals() throws Exception {
        Store.User me = signIn("wallet refused");
        // 10 coins are too few for the exchange in row 1 and under the 1000-coin withdrawal floor.
        me.coin = 10;
        HostActivity exchange = launch(HostActivity.class, host(115));
        RecyclerView options = exchange.findViewById(R.id.recycler_view);
        waitFor(() -> options.getChildCount() == 5);
        options.getChildAt(1).findViewById(R.id.item_wxchange_coin).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "You don't have enough coins".equals(tip()));
        assertEquals("10", text(options.getChildAt(0), R.id.head_exchange_diamonds_tv));

        HostActivity a = launch(HostActivity.class, host(118));
        type(a, R.id.fragment_income_withdrawal_card_no, "6222001234");
        // 0.10 dollars is 10 coins, the whole balance, yet the server refuses because the balance
        // is under 1000.
        type(a, R.id.fragment_income_withdrawal_amount, "0.10");
        submit(a, 2);
        waitFor(() -> "You can start withdraw when your coins are more than 1000".equals(tip()));
        // No detail page opens after a refusal.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(10, me.coin);
        assertEquals(100, me.diamond);
        // A refused request adds no transaction row.
        assertTrue(me.transactions.isEmpty());
    }
}
