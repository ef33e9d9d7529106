/*
 * Checks the order confirmation screen reached from a goods item on the home tab. It covers the
 * price and payment lines, contacting the seller, choosing an address, and paying from the balance
 * or through a bank page. buy walks from the goods list to this screen, confirm taps the pay
 * button after moving the fast-click guard back, and pay fills the password pop-up. Each confirm
 * makes a new order in the stub server, so tests read the newest one with lastOrder.
 */
package com.team.im.ui.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.entity.SessionInfo;
import com.team.im.ui.activity.MainActivity;
import com.team.im.ui.activity.center.AddressActivity;
import com.team.im.ui.activity.chat.DetailedInfoActivity;
import com.team.im.ui.fragment.HomeFragmentTest;
import com.team.im.util.BitmapUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class ConfirmationOrderActivityTest extends AppTest {
    /**
     * Set by start and used by buy to reach the goods list.
     */
    private MainActivity main;

    /** From the home tab: the goods item at position, "立即购买", then the order screen with its pay method shown. */
    private ConfirmationOrderActivity buy(int position) {
        RecyclerView goods = main.findViewById(R.id.goods_list);
        // Waits for all five goods to load before clicking one.
        await(() -> goods.getAdapter().getItemCount() == 5);
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                HomeFragmentTest.clickItem(main, goods, position)).setup().get();
        await(() -> text(details, R.id.title).length() > 0);
        click(details, R.id.buy);
        ConfirmationOrderActivity screen = Robolectric.buildActivity(ConfirmationOrderActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // The title holds the pay method, so a non-empty title marks the screen as loaded.
        await(() -> text(screen, R.id.title).length() > 0);
        return screen;
    }

    private void start(String phone) {
        main = Robolectric.buildActivity(MainActivity.class, signIn(phone)).setup().get();
    }

    /** Once the order is made, types the password in the pay pop-up and confirms it. */
    private void pay(String password) {
        await(() -> popup() != null && popup().isShowing());
        // In the pop-up, the second child takes the password and the third confirms it.
        ViewGroup content = (ViewGroup) popup().getContentView();
        ((EditText) content.getChildAt(1)).setText(password);
        content.getChildAt(2).performClick();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps "确认支付", which ignores a tap within half a second of the last one (BitmapUtils.isFastClick). */
    private void confirm(ConfirmationOrderActivity screen) throws Exception {
        Field last = BitmapUtils.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        // Moving the static last-click time a second back puts this tap outside the half-second
        // window, so a second confirm in one test is not dropped.
        last.setLong(null, SystemClock.elapsedRealtime() - 1000);
        click(screen, R.id.sure);
    }

    private static Intent started(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private JsonObject lastOrder() {
        // Orders are appended, so the last element is the newest.
        return api.state.list("orders").get(api.state.list("orders").size() - 1).getAsJsonObject();
    }

    @Test
    public void contactsTheSellerAndPaysFromTheBalanceWithThePassword() throws Exception {
        start("13800000001");
        ConfirmationOrderActivity screen = buy(1);
        assertEquals("快递 10.00元", text(screen, R.id.delivery_way));
        assertEquals("¥130.00元", text(screen, R.id.pay_price));
        // With the balance as the pay method, the title shows the 500.00 available.
        assertEquals("零钱(余额¥500.00)", text(screen, R.id.title));
        await(() -> text(screen, R.id.receive_name).equals("张三"));
        click(screen, R.id.contact);
        // A seller who is a friend opens the chat directly.
        assertEquals("李四", ((SessionInfo) started(screen).getSerializableExtra("sessionInfo")).name);

        confirm(screen);
        pay("000000");
        JsonObject first = lastOrder();
        // The order is made before the password is checked, so a wrong password leaves that order
        // unpaid.
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

        confirm(screen);
        pay("123456");
        assertEquals(PaySuccessActivity.class.getName(), started(screen).getComponent().getClassName());
        assertEquals("dfh", lastOrder().get("orderStatus").getAsString());
        // The second confirm made a new paid order, while the first stays unpaid.
        assertEquals("dfk", first.get("orderStatus").getAsString());
        // The balance drops by the pay price: 500.00 minus 130.00 gives 370.00.
        assertEquals("370.00", api.state.find("users", "id", "10001").get("balance").getAsString());
    }

    @Test
    public void aStrangerSellerOpensTheProfileAnAddressIsAddedAndAlipayLeavesTheOrderUnpaid() throws Exception {
        start("13800000004");
        ConfirmationOrderActivity screen = buy(2);
        assertEquals("支付宝支付", text(screen, R.id.title));
        click(screen, R.id.contact);
        Intent profile = started(screen);
        assertEquals(DetailedInfoActivity.class.getName(), profile.getComponent().getClassName());
        // A seller who is not a friend opens the profile with their id instead of a chat.
        assertEquals(10005, profile.getLongExtra("firendId", 0));
        confirm(screen);
        // Without an address the order is refused before any request is sent.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.lay_address);
        Intent add = shadowOf(screen).getNextStartedActivity();
        // The address screen is opened in choice mode.
        assertTrue(add.getBooleanExtra("isChoice", false));
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, add).setup().get();
        String[] fields = {"赵六", "1380000", "广东省", "广州市", "天河区", "体育西路3号"};
        int[] ids = {R.id.name, R.id.mobile, R.id.province, R.id.city, R.id.area, R.id.address};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) address.findViewById(ids[i])).setText(fields[i]);
        }
        click(address, R.id.submit);
        // The seven-digit mobile number is rejected; the eleven-digit one set next is accepted.
        await(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) address.findViewById(R.id.mobile)).setText("13800000004");
        click(address, R.id.submit);
        await(address::isFinishing);
        // The result is handed back by hand with no data, and the order screen reloads its
        // address.
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, null);
        await(() -> text(screen, R.id.receive_name).equals("赵六"));

        confirm(screen);
        Intent pay = started(screen);
        assertEquals(BankPayActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject order = lastOrder();
        assertEquals(order.get("orderNo").getAsString(), pay.getStringExtra("ordereNo"));
        assertTrue(pay.getStringExtra("html").startsWith(api.baseUrl()));
        // The bank page gets the new order's number and a URL under the stub server, and the order
        // stays unpaid.
        assertEquals("dfk", order.get("orderStatus").getAsString());

        // 银行卡支付, the first way the pop-up offers without a card, pays on the bank's page
        click(screen, R.id.lay_payment);
        ((ViewGroup) popup().getContentView()).getChildAt(0).performClick();
        // The first pop-up entry switches the pay method to bank card.
        assertEquals("银行卡支付", text(screen, R.id.title));
        confirm(screen);
        pay = started(screen);
        assertEquals(BankPayActivity.class.getName(), pay.getComponent().getClassName());
        // Bank card also goes through the bank page, carrying the order made by this confirm.
        assertEquals(lastOrder().get("orderNo").getAsString(), pay.getStringExtra("ordereNo"));
    }
}
