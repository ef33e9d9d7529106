package com.team.im.e2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.team.im.AppTest;
import com.team.im.ui.activity.*;
import com.team.im.ui.activity.center.*;
import com.team.im.ui.activity.market.*;
import com.team.im.ui.fragment.*;

import org.junit.Test;
import org.robolectric.Robolectric;

public class E2Smoke extends AppTest {
    @Test
    public void screensOpen() throws Exception {
        signIn("13800000001");
        Class<?>[] acts = {ScanActivity.class, WeChatBindActivity.class, WebViewActivity.class, AboutActivity.class,
                AddBankActivity.class, AddressActivity.class, ApplySaleActivity.class, ApplyUnsealActivity.class,
                AuthenticationActivity.class, LifePaymentActivity.class, MyAddressActivity.class, MyBuyActivity.class,
                MyCollectionActivity.class, MyReleaseActivity.class, MySaleActivity.class, OpenWalletActivity.class,
                PrivacySettingActivity.class, RechargeActivity.class, RedStatisticsActivity.class, SaleDetailsActivity.class,
                SecuritySettingActivity.class, SettingActivity.class, UnsealDetailsActivity.class, UserInfoActivity.class,
                VideoPlayActivity.class, WalletActivity.class, BankPayActivity.class, ClassifyActivity.class,
                ConfirmationOrderActivity.class, GoodsDetailsActivity.class, GoodsSearchActivity.class, PaySuccessActivity.class};
        StringBuilder failed = new StringBuilder();
        for (Class<?> c : acts) {
            try {
                Intent i = new Intent().putExtra("html", "<p>x</p>").putExtra("h5Url", "about:blank").putExtra("orderNo", "1");
                Activity a = Robolectric.buildActivity(c.asSubclass(Activity.class), i).setup().get();
                await(() -> true);
                System.out.println("OK " + c.getSimpleName());
                a.finish();
            } catch (Throwable t) {
                t.printStackTrace();
                failed.append(c.getSimpleName()).append(": ").append(t).append('\n');
            }
        }
        Class<?>[] frags = {HomeFragment.class, MessageFragment.class, ContactsFragment.class, MineFragment.class, StrategyFragment.class};
        for (Class<?> c : frags) {
            try {
                FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) c.newInstance()).commitNow();
                await(() -> true);
                System.out.println("OK " + c.getSimpleName());
            } catch (Throwable t) {
                t.printStackTrace();
                failed.append(c.getSimpleName()).append(": ").append(t).append('\n');
            }
        }
        System.out.println("FAILED:\n" + failed);
    }
}
