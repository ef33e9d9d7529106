/*
 * Exercises the after-sale details screen for orders held in the api state. open starts the screen
 * with an order number and waits for the product name. confirm taps a button and then the confirm
 * button of the latest dialog, and field reads the order's refund record back. Seller-side orders
 * show lay_seller with agree and refuse actions, and buyer-side orders show lay_buyer with refund
 * and after-sale actions. Each completed action ends with a toast and the screen finishing.
 */
package com.team.im.ui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SaleDetailsActivityTest extends AppTest {

    /** The after-sale of the order, once loaded. */
    private static Activity open(String orderNo) {
        Activity sale = Robolectric.buildActivity(SaleDetailsActivity.class, new Intent().putExtra("orderNo", orderNo)).setup().get();
        // The name stays empty until the order has loaded, so a non-empty name shows the data has
        // arrived.
        await(() -> text(sale, R.id.name).length() > 0);
        return sale;
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static Dialog confirm(Activity activity, int button) {
        click(activity, button);
        // The latest dialog is the one the button just opened. It stays showing when the screen
        // rejects its input, as the refusal test checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        return dialog;
    }

    private String field(String orderNo, String key) {
        // If the order has no refund object, getAsJsonObject gives null and the chained get fails
        // with a NullPointerException.
        return api.state.find("orders", "orderNo", orderNo).getAsJsonObject("refund").get(key).getAsString();
    }

    @Test
    public void theSellerAgreesToARefundFromMySales() {
        Activity main = Robolectric.buildActivity(MainActivity.class, signIn("13800000001")).setup().get();
        click(main, R.id.tab_mine);
        click(main, R.id.lay_my_sale);
        Activity mySale = Robolectric.buildActivity(MySaleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) mySale.findViewById(R.id.order_no)).setText("S1001");
        click(mySale, R.id.sale_details);
        Activity sale = Robolectric.buildActivity(SaleDetailsActivity.class, shadowOf(mySale).getNextStartedActivity()).setup().get();
        await(() -> text(sale, R.id.name).equals("旧书一套"));
        assertEquals("¥99.00", text(sale, R.id.real_price));
        assertEquals(View.VISIBLE, visibility(sale, R.id.lay_seller));
        assertEquals(View.GONE, visibility(sale, R.id.lay_buyer));
        await(() -> text(sale, R.id.tip).startsWith("买家已申请售后，请处理\n"));
        confirm(sale, R.id.agree_refund);
        await(sale::isFinishing);
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        // Agreeing moves the refund to the buyer, so the balance of user 10002 is expected to be
        // 299.00 afterwards.
        assertEquals("299.00", api.state.find("users", "id", "10002").get("balance").getAsString());
        assertEquals("agree", field("S1001", "status"));
    }

    @Test
    public void theSellerRefusesOnlyWithAReason() {
        signIn("13800000001");
        Activity sale = open("S1001");
        // The first confirm is tapped with the reason field empty, so the screen shows a toast and
        // keeps the dialog open. The second tap, made after a reason is typed, goes through.
        Dialog dialog = confirm(sale, R.id.refuse_refund);
        assertEquals("请填写拒绝理由", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.input)).setText("商品已发出");
        dialog.findViewById(R.id.confirm).performClick();
        await(sale::isFinishing);
        assertEquals("已拒绝退款", ShadowToast.getTextOfLatestToast());
        assertEquals("refuse", field("S1001", "status"));
    }

    @Test
    public void afterARefusalTheBuyerAppliesAgainOrForAnAfterSale() {
        signIn("13800000001");
        // An unknown order number only produces a toast, and the controller is not kept.
        Robolectric.buildActivity(SaleDetailsActivity.class, new Intent().putExtra("orderNo", "S9999")).setup();
        await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));

        // S1002 is a refused order seen from the buyer's side, and applying again sets its refund
        // status back to newCreate.
        Activity refused = open("S1002");
        assertEquals(View.VISIBLE, visibility(refused, R.id.lay_buyer));
        assertEquals(View.GONE, visibility(refused, R.id.sale));
        await(() -> text(refused, R.id.tip).startsWith("卖家已拒绝售后申请，请处理\n"));
        confirm(refused, R.id.refund);
        await(refused::isFinishing);
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newCreate", field("S1002", "status"));

        // S1003 has no refund button, only the after-sale entry, which passes the order number on
        // to ApplySaleActivity.
        Activity received = open("S1003");
        assertEquals(View.GONE, visibility(received, R.id.refund));
        click(received, R.id.sale);
        Intent apply = shadowOf(received).getNextStartedActivity();
        assertEquals(ApplySaleActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("S1003", apply.getStringExtra("orderNo"));
    }
}
