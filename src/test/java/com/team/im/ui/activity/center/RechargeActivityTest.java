/*
 * Recharges user 10001's balance through the recharge screen and the API server. The tests pick a
 * card or Alipay from a pop-up, pick or type an amount, tap pay and enter the payment password in
 * a second pop-up. They then check the toasts, the balance in the server's user row and the stored
 * recharge orders. The recharge succeeds only once api.billingPaid is true.
 */
package com.team.im.ui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.ui.activity.MainActivity;
import com.team.im.ui.activity.market.BankPayActivity;
import com.team.im.util.BitmapUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class RechargeActivityTest extends AppTest {

    /** Waits for the amounts and the payment way. */
    private static Activity loaded(Activity recharge) {
        // Waits until the amount list shows six items and the payment label is no longer empty.
        await(() -> ((RecyclerView) recharge.findViewById(R.id.amount_list)).getChildCount() == 6 && text(recharge, R.id.bank).length() > 0);
        return recharge;
    }

    /** The items of the pop-up window that shows now. */
    private static ViewGroup popup() {
        // The latest pop-up's content view, used both for the payment choices and for the password
        // pop-up.
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps pay a while after the last tap (the screen ignores fast repeats). */
    private static void pay(Activity recharge) {
        // Resets lastClick before every tap so the fast-click guard counts each pay tap, however
        // close together they fall in test time.
        ReflectionHelpers.setStaticField(BitmapUtils.class, "lastClick", -1000L);
        click(recharge, R.id.pay);
    }

    /** Types the password in the pop-up that asks for it and confirms. */
    private static void password(String password) {
        // The password pop-up is recognised as a shown pop-up with three children: child 1 is the
        // password field and child 2 is the confirm button.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && popup().getChildCount() == 3 && popup().isShown());
        ((EditText) popup().getChildAt(1)).setText(password);
        popup().getChildAt(2).performClick();
    }

    private String balance() {
        // The balance as the server stores it, with two decimals, for example "500.00".
        return api.state.find("users", "id", "10001").get("balance").getAsString();
    }

    @Test
    public void rechargeFromTheWalletPaysWithThePickedCardOnceTheBankPays() {
        Activity main = Robolectric.buildActivity(MainActivity.class, signIn("13800000001")).setup().get();
        click(main, R.id.tab_mine);
        click(main, R.id.lay_wallet);
        Activity wallet = Robolectric.buildActivity(WalletActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(wallet, R.id.recharge);
        Activity recharge = loaded(Robolectric.buildActivity(RechargeActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get());
        // Card 0001 is the default. Choosing pop-up child 1 switches to card 0002.
        assertEquals("工商银行(**** 0001)", text(recharge, R.id.bank));
        click(recharge, R.id.bank_row);
        popup().getChildAt(1).performClick();
        assertEquals("建设银行(**** 0002)", text(recharge, R.id.bank));
        ((RecyclerView) recharge.findViewById(R.id.amount_list)).getChildAt(1).performClick();
        assertEquals("100", text(recharge, R.id.amount));

        pay(recharge);
        password("123456");
        // While billingPaid is false, the server leaves the order unpaid and the balance stays at
        // 500.00.
        await(() -> "银行未确认付款，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("500.00", balance());

        // With the bank reporting payment, the same steps finish the screen and add 100, making
        // 600.00. The finished order holds bankId 2, the card picked above.
        api.billingPaid = true;
        pay(recharge);
        password("123456");
        await(recharge::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals("600.00", balance());
        assertEquals("2", api.state.find("recharges", "orderStatus", "finish").get("bankId").getAsString());
    }

    @Test
    public void amountsOutsideTheLimitsOrAWrongPasswordDoNotPay() {
        signIn("13800000001");
        Activity recharge = loaded(Robolectric.buildActivity(RechargeActivity.class).setup().get());
        EditText amount = recharge.findViewById(R.id.amount);
        amount.setText("5");
        // 5 is below the 10–5000 range, so the tip shows the range and pay is not clickable.
        assertEquals("充值金额为10~5000元", text(recharge, R.id.tip));
        assertFalse(recharge.findViewById(R.id.pay).isClickable());
        // The field keeps two decimals: 12.345 becomes 12.34, which is in range, so pay becomes
        // clickable.
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        assertTrue(recharge.findViewById(R.id.pay).isClickable());
        pay(recharge);
        // A password other than 123456, which the first test pays with, gets 支付密码错误 and leaves the
        // balance unchanged.
        password("654321");
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("500.00", balance());
    }

    @Test
    public void alipayOpensThePayPageForItsResult() {
        signIn("13800000001");
        Activity recharge = loaded(Robolectric.buildActivity(RechargeActivity.class).setup().get());
        click(recharge, R.id.bank_row);
        // Pop-up child 2 is Alipay.
        popup().getChildAt(2).performClick();
        assertEquals("支付宝支付", text(recharge, R.id.bank));
        ((EditText) recharge.findViewById(R.id.amount)).setText("50");
        // Empties the queue of for-result starts, since each call removes one and the loop ends at
        // null. The next start seen is therefore the one pay makes.
        while (shadowOf(recharge).getNextStartedActivityForResult() != null) {
            // the screens started before (sign-in) are not for this test
        }
        pay(recharge);
        await(() -> shadowOf(recharge).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(recharge).getNextStartedActivityForResult();
        // The pay page gets request code 16 and an html URL on the API server, and the order it
        // names is stored with status dfk.
        assertEquals(16, started.requestCode);
        assertTrue(started.intent.getStringExtra("html").startsWith(api.baseUrl()));
        assertEquals("dfk", api.state.find("recharges", "orderNo", started.intent.getStringExtra("orderNo")).get("orderStatus").getAsString());
        Activity payPage = Robolectric.buildActivity(BankPayActivity.class, started.intent).setup().get();
        // Backing out of the pay page sets its result. Passing that result to the recharge screen
        // gives 取消支付 and leaves the balance unchanged.
        payPage.onBackPressed();
        shadowOf(recharge).receiveResult(started.intent, shadowOf(payPage).getResultCode(), shadowOf(payPage).getResultIntent());
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals("500.00", balance());
    }
}
