/*
 * Robolectric tests of the home tab. openHome signs in and waits until the first page of five
 * goods and the main banner have loaded. The tests cover the banners, the menu list, paging goods
 * by pulling up and refreshing by pulling down, the screens that items open, and scanning a QR
 * code picked from the album. pull and clickItem are static so that other tests can use them;
 * MineFragmentTest uses pull on its own refresh layout.
 */
package com.team.im.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.entity.GoodsDetailsEntity;
import com.team.im.ui.activity.MainActivity;
import com.team.im.ui.adapter.HomeGoodsAdapter;
import com.team.im.ui.activity.ScanActivity;
import com.team.im.ui.activity.WebViewActivity;
import com.team.im.ui.activity.chat.AddGroupActivity;
import com.team.im.ui.activity.market.ClassifyActivity;
import com.team.im.ui.activity.market.GoodsDetailsActivity;
import com.team.im.ui.activity.market.GoodsSearchActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class HomeFragmentTest extends AppTest {
    private MainActivity main;
    private RecyclerView goods;

    /** Signs in; the app opens on the home tab, which loads its first page of goods. */
    private void openHome() {
        // signIn gives the intent the main screen is built with.
        main = Robolectric.buildActivity(MainActivity.class, signIn("13800000001")).setup().get();
        goods = main.findViewById(R.id.goods_list);
        // Both the goods and the banner load separately, so the wait covers both.
        await(() -> goods.getAdapter().getItemCount() == 5 && ((Banner) main.findViewById(R.id.main_banner)).getRealCount() > 0);
    }

    /** A drag on a pull-to-refresh layout, below its items: down for dy > 0, up for dy < 0. */
    static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Every event carries time t and x 100. DOWN is at y 2000 and MOVE and UP at 2000+dy.
            // For example, dy -300 drags up to 1700, which loads the next page, and +300 drags
            // down, which refreshes.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, action == MotionEvent.ACTION_DOWN ? 2000 : 2000 + dy, 0));
        }
    }

    private GoodsDetailsEntity goods(int i) {
        return ((HomeGoodsAdapter) goods.getAdapter()).getData().get(i);
    }

    /** Taps the list's item at position and gives the screen it starts. */
    public static Intent clickItem(Activity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The awaited condition is the click itself, so the wait passes once performClick reports
        // that it handled the tap.
        await(() -> list.findViewHolderForAdapterPosition(position).itemView.performClick());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void browsesBannersMenusAndPagesOfGoods() {
        openHome();
        assertEquals(2, ((Banner) main.findViewById(R.id.main_banner)).getRealCount());
        assertEquals(1, ((Banner) main.findViewById(R.id.mid_banner)).getRealCount());
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.menu_list)).getAdapter().getItemCount());
        assertEquals("二手自行车", goods(0).goodsName);

        goods.scrollToPosition(4);
        // Waiting until the list can't scroll further down puts it at its end, where an upward
        // pull loads more.
        await(() -> !goods.canScrollVertically(1));
        pull((View) goods.getParent(), -300);
        // Seven items are the first page of five plus a second page of two.
        await(() -> goods.getAdapter().getItemCount() == 7);
        assertEquals("键盘", goods(5).goodsName);

        // Saved tokens are cleared, so the refresh is refused and the signed-out toast appears.
        // They are then put back.
        Map<String, String> tokens = new HashMap<>(api.tokens);
        api.tokens.clear();
        goods.scrollToPosition(0);
        await(() -> !goods.canScrollVertically(-1));
        pull((View) goods.getParent(), 300);
        await(() -> "您的账号已在其他设备登录".equals(ShadowToast.getTextOfLatestToast()));
        api.tokens.putAll(tokens);
        // Renaming goods 30001 on the server makes the next refresh visible in the list's first
        // item.
        api.state.find("goods", "id", "30001").addProperty("goodsName", "山地车");
        pull((View) goods.getParent(), 300);
        // The count returning to 5 shows that a refresh replaces the pages rather than appending.
        await(() -> goods.getAdapter().getItemCount() == 5 && "山地车".equals(goods(0).goodsName));
    }

    @Test
    public void bannersMenusAndGoodsOpenTheirTargets() {
        openHome();
        Intent intent = clickItem(main, goods, 1);
        assertEquals(GoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Details get the goods id as an int extra.
        assertEquals(30001, intent.getIntExtra("goodsId", 0));
        RecyclerView menus = main.findViewById(R.id.menu_list);
        assertEquals(30002, clickItem(main, menus, 0).getIntExtra("goodsId", 0));
        intent = clickItem(main, menus, 3);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(api.baseUrl() + "/h5/#/app/helper", intent.getStringExtra(WebViewActivity.H5URL));
        assertEquals("帮助", intent.getStringExtra(WebViewActivity.TITLE));
        Banner banner = main.findViewById(R.id.mid_banner);
        // The banner's ViewPager2 holds a RecyclerView as its first child, and the tap goes to its
        // current item.
        intent = clickItem(main, (RecyclerView) banner.getViewPager2().getChildAt(0), banner.getCurrentItem());
        assertEquals(api.baseUrl() + "/h5/#/app/invitation", intent.getStringExtra(WebViewActivity.H5URL));

        click(main, R.id.menu);
        assertEquals(ClassifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.tv_search);
        intent = shadowOf(main).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isSearch", false));
        GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class, intent).setup().get();
        await(() -> true);
        // A search screen started with isSearch focuses its field and shows the keyboard.
        assertTrue(search.findViewById(R.id.search).isFocused());
        assertTrue(shadowOf((InputMethodManager) search.getSystemService(Activity.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanAsksForTheCameraAndReadsAGroupCodeFromTheAlbum() throws Exception {
        openHome();
        click(main, R.id.sweep);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Granting before the result lets the screen see the permissions as held. A result of 0 is
        // PERMISSION_GRANTED, so the scan screen starts next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        click(scan, R.id.album);
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A blank picture holds no code, so only a toast follows and no screen starts.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture(null)));
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        // A picture of a code opens AddGroupActivity with the decoded text as the code extra.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture("888888")));
        Intent intent = shadowOf(scan).getNextStartedActivity();
        assertEquals(AddGroupActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("888888", intent.getStringExtra("code"));
    }

    /** A picture file holding the QR code of text, or a blank one. */
    private Uri picture(String text) throws Exception {
        // A 240-wide BitMatrix with no bits set, which renders all white.
        BitMatrix code = text == null ? new BitMatrix(240) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int i = 0; i < pixels.length; i++) {
            // Pixels are in row-major order, so index i maps to column i%240 and row i/240. For
            // example, 481 maps to (1, 2).
            pixels[i] = code.get(i % 240, i / 240) ? Color.BLACK : Color.WHITE;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A temp file gives a file Uri that the scan screen reads like an album pick.
        File file = File.createTempFile("code", ".png");
        Files.write(file.toPath(), png.toByteArray());
        return Uri.fromFile(file);
    }
}
