/*
 * Drives the wallet screens and the chat's gift picker under Robolectric against the TestApp
 * backend. It covers choosing or typing a recharge quantity and reaching an unpaid order, reading
 * the ledger by tab and month, listing transfers, and refusing gifts the balance cannot pay. Each
 * screen hop goes through follow, which reads the fragment class and args from the last started
 * NaviActivity intent and opens that fragment with TestApp.open. views and texts gather the shown
 * views with one id across a view tree. total and ledger need them because rows and totals share
 * the same ids.
 */
package com.dorrivik.heyou.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.ConversationActivity;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.user.PayOrderFra;
import com.dorrivik.heyou.ui.fragment.user.TransferRecordFra;
import com.dorrivik.heyou.ui.fragment.user.UserChargeFra;
import com.dorrivik.heyou.ui.fragment.user.UserWellatFra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 40 (recharge, also from the chat's gift pickers) and 41 (ledger, transfers) of the wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Uid of the signed-in user, created and signed in afresh by setUp.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        me = TestApp.user("13800000001", "me");
        TestApp.signIn(me);
    }

    /** The screen that from started last, opened as NaviActivity would open it. */
    private static NaviActivity follow(NaviActivity from, Class<?> expected) {
        // Checks that the started screen is the expected fragment, then opens it with the same
        // args. If nothing was started, next is null and the test throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        return TestApp.open(expected.asSubclass(Fragment.class), next.getBundleExtra(NaviActivity.EXTRA_ARGS));
    }

    private static List<View> views(View view, int id) {
        List<View> found = new ArrayList<>();
        // Only shown views count, which skips hidden pages and rows. The walk is pre-order, so a
        // parent comes before its children.
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    private static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        for (View text : views(view, id)) {
            found.add(((TextView) text).getText().toString());
        }
        return found;
    }

    /** The price below the package grid, whose cells show prices under the same id. */
    private static String total(NaviActivity charge) {
        // Package cells and the total share the tvMoney id, and the total is the last match in
        // tree order. For example, after choosing package 1 the list ends in 10.00元.
        List<String> prices = texts(charge.findViewById(android.R.id.content), R.id.tvMoney);
        return prices.get(prices.size() - 1);
    }

    /** The amounts on the ledger page of the given tab. */
    private static List<String> ledger(NaviActivity wallet, int tab) {
        // Each ledger page is a child fragment of the wallet's UserWellatFra, with the tab index
        // as a string in its type argument. Pages that have not been created are not listed yet.
        for (Fragment page : TestApp.<UserWellatFra>screen(wallet).getChildFragmentManager().getFragments()) {
            if (("" + tab).equals(page.getArguments().getString("type"))) {
                return texts(page.getView(), R.id.tvMoney);
            }
        }
        throw new AssertionError("no page " + tab);
    }

    private static void click(NaviActivity activity, int id) {
        activity.findViewById(id).performClick();
        TestApp.settle();
    }

    @Test
    public void rechargeMakesAnOrderThatStaysUnpaid() throws Exception {
        NaviActivity wallet = TestApp.open(UserWellatFra.class, null);
        click(wallet, R.id.tvCharge);
        NaviActivity charge = follow(wallet, UserChargeFra.class);
        GridView packages = charge.findViewById(R.id.gvVip);
        // Position 1 of the package grid is priced at 10.00元.
        packages.performItemClick(null, 1, 1);
        assertEquals("10.00元", total(charge));
        click(charge, R.id.tvCharge);
        NaviActivity pay = follow(charge, PayOrderFra.class);
        assertEquals("10.00元", ((TextView) pay.findViewById(R.id.tvMoney)).getText().toString());

        // Paying leaves the order unpaid: the state text says so, both screens stay open, and the
        // balance stays at 0.
        click(pay, R.id.tvPay);
        assertEquals("支付未完成，订单未支付", ((TextView) pay.findViewById(R.id.tvState)).getText().toString());
        assertFalse(pay.isFinishing());
        assertFalse(charge.isFinishing());
        assertEquals("0", TestApp.post("userinfo", "uid", me).getAsJsonObject("dataobject").get("balance").getAsString());
    }

    @Test
    public void typedQuantityIsPricedAtATenthAndBadAmountsAreRefused() {
        NaviActivity charge = TestApp.open(UserChargeFra.class, null);
        // With nothing chosen or typed, the recharge tap shows a toast and starts no screen.
        click(charge, R.id.tvCharge);
        assertEquals("请选择或输入充值数量", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(charge).getNextStartedActivity());

        EditText quantity = charge.findViewById(R.id.etNum);
        // "00" is refused as a wrong amount. 35 is priced at a tenth each: 35 × 0.1 = 3.50元.
        quantity.setText("00");
        click(charge, R.id.tvCharge);
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(charge).getNextStartedActivity());

        quantity.setText("35");
        assertEquals("3.50元", total(charge));
        click(charge, R.id.tvCharge);
        NaviActivity pay = follow(charge, PayOrderFra.class);
        assertEquals("3.50元", ((TextView) pay.findViewById(R.id.tvMoney)).getText().toString());
    }

    @Test
    public void ledgerFollowsTabAndMonthAndTransfersAreListed() throws Exception {
        TestApp.post("usermatching", "uid", me);  // nobody to match: the day's 5 bonus coins
        String friend = TestApp.user("13800000002", "friend");
        // The 1-coin gift leaves 5 − 1 = 4 coins, the balance shown below.
        TestApp.post("givegift", "uid", me, "taid", friend, "name", "香蕉", "money", "1");

        NaviActivity wallet = TestApp.open(UserWellatFra.class, null);
        assertEquals("4", ((TextView) wallet.findViewById(R.id.tvBalance)).getText().toString());
        // Tab 0 lists every entry, newest first (−1, then +5). Tab 1 shows only income and tab 2
        // only spending.
        assertEquals("[-1, +5]", ledger(wallet, 0).toString());
        assertEquals("[+5]", ledger(wallet, 1).toString());
        ((ViewPager) wallet.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The page for tab 2 exists only after the pager moves to it and settles.
        TestApp.settle();
        assertEquals("[-1]", ledger(wallet, 2).toString());

        // Picking position 1 of the month menu empties the spending tab while tab 0 keeps both
        // entries. Picking position 0 sets the label back to the current yyyy-MM and restores the
        // spending entry.
        click(wallet, R.id.tvMonth);
        pickMonth(wallet, 1);
        assertEquals("[]", ledger(wallet, 2).toString());
        assertEquals("[-1, +5]", ledger(wallet, 0).toString());
        click(wallet, R.id.tvMonth);
        pickMonth(wallet, 0);
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()),
                ((TextView) wallet.findViewById(R.id.tvMonth)).getText().toString());
        assertEquals("[-1]", ledger(wallet, 2).toString());

        // The transfer list shows the gift as one row naming the receiver and the gift.
        click(wallet, R.id.tvTransfer);
        NaviActivity transfers = follow(wallet, TransferRecordFra.class);
        assertEquals("[赠送给friend：香蕉]", texts(transfers.findViewById(android.R.id.content), R.id.tvName).toString());
    }

    @Test
    public void giftsTheBalanceCannotPayAreRefusedAndOfferRecharge() throws Exception {
        // The 5-coin match bonus is below the 99-coin gift and equal to the 5-coin one.
        TestApp.post("usermatching", "uid", me);  // 5 coins
        String friend = TestApp.user("13800000002", "friend");
        // The chat opens from a view intent whose URI carries the friend's uid as targetId.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.dorrivik.heyou/conversation/private?targetId=" + friend));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        TestApp.settle();

        // The picker itself refuses the 99-coin gift with a toast, and its own recharge button
        // opens UserChargeFra.
        View gifts = pickGift(chat, R.id.llHj);  // 99 coins
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        gifts.findViewById(R.id.tvCharge).performClick();
        assertEquals(UserChargeFra.class.getName(), shadowOf(chat).getNextStartedActivity().getStringExtra(NaviActivity.EXTRA_FRAGMENT));

        pickGift(chat, R.id.llKf);  // 5 coins: the dialog lets it pass, the chat asks to recharge
        Dialog ask = ShadowDialog.getLatestDialog();
        // Confirming the chat's recharge dialog opens UserChargeFra. No transfer is recorded, so
        // the transfer list stays empty.
        assertEquals("余额不足是否去充值？", ((TextView) ask.findViewById(R.id.tvContent)).getText().toString());
        ask.findViewById(R.id.tvRight).performClick();
        assertEquals(UserChargeFra.class.getName(), shadowOf(chat).getNextStartedActivity().getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        TestApp.settle();
        assertEquals(0, TestApp.post("transferMingxiList", "uid", me).getAsJsonArray("dataList").size());
    }

    /** Opens the chat's gift picker through its plugin, taps a gift and 发送; returns the picker. */
    private static View pickGift(ConversationActivity chat, int gift) {
        // The toggle opens the plugin panel. The gift entry is found by its title text, and the
        // title's parent is the view that gets clicked.
        chat.findViewById(R.id.rc_plugin_toggle).performClick();
        TestApp.settle();
        for (View title : views(chat.findViewById(R.id.rc_plugin_panel), R.id.rc_plugin_title)) {
            if ("礼物".equals(((TextView) title).getText().toString())) {
                ((View) title.getParent()).performClick();
            }
        }
        TestApp.settle();
        // The picker is the DialogFragment tagged Menu. The test taps the chosen gift, then send,
        // and returns the picker's view for further taps.
        View picker = ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("Menu")).getView();
        picker.findViewById(gift).performClick();
        picker.findViewById(R.id.tvSend).performClick();
        TestApp.settle();
        return picker;
    }

    private static void pickMonth(NaviActivity wallet, int position) {
        // The month menu is also tagged Menu. Its llItems children are the months in order, with
        // position 0 the current month.
        DialogFragment menu = (DialogFragment) wallet.getSupportFragmentManager().findFragmentByTag("Menu");
        ((ViewGroup) menu.getView().findViewById(R.id.llItems)).getChildAt(position).performClick();
        TestApp.settle();
    }
}
