/*
 * initWidget builds the pager and tab buttons, selects home, connects ImClient and shows at most
 * one setup prompt. After that, two EventBus handlers run while the activity is registered. The
 * unread badge is driven only by UnreadCountEvent, whose count is either a new total or an amount
 * to subtract.
 */
package com.team.im.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.entity.UserEntity;
import com.team.im.event.ShowPageEvent;
import com.team.im.event.UnreadCountEvent;
import com.team.im.manager.ImClient;
import com.team.im.ui.adapter.CommonFragmentPagerAdapter;
import com.team.im.ui.fragment.ContactsFragment;
import com.team.im.ui.fragment.HomeFragment;
import com.team.im.ui.fragment.MessageFragment;
import com.team.im.ui.fragment.MineFragment;
import com.team.im.ui.fragment.StrategyFragment;
import com.team.im.ui.widget.NoScrollViewPager;
import com.team.im.ui.widget.TipDialog;
import com.team.im.util.AppDataHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The main screen: the five tabs (home, messages, contacts, strategy, mine) with the unread total
 * on the messages tab. It connects the IM client, and a sign-out that the IM server sends is
 * shown by ShowTipDialogRunnable. On start it asks a user without a wallet to open one, then one
 * without real-name verification to verify.
 */
public class MainActivity extends BaseActivity {
    /**
     * Tab button ids in pager order: TABS[i] opens fragment i, so this array and the fragment list
     * must keep the same order.
     */
    private static final int[] TABS = {R.id.tab_home, R.id.tab_message, R.id.tab_contacts, R.id.tab_strategy, R.id.tab_mine};

    private NoScrollViewPager viewPager;
    private TextView unread;
    /**
     * Last known unread total, kept so that non-total events can be subtracted from it.
     */
    private int unreadCount;

    @Override
    public int getResId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isRegisterEvent() {
        // Registers this activity on the EventBus so the two @Subscribe handlers receive events.
        return true;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new MessageFragment());
        fragments.add(new ContactsFragment());
        fragments.add(new StrategyFragment());
        fragments.add(new MineFragment());
        viewPager = findViewById(R.id.view_pager);
        // A limit of 5, all the pages, keeps every tab's fragment alive when switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        unread = findViewById(R.id.unread);
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        for (int i = 0; i < TABS.length; i++) {
            // A final copy of i for the lambda.
            int page = i;
            findViewById(TABS[i]).setOnClickListener(v -> selectTab(page));
        }
        selectTab(0);
        ImClient.getInstance().connect();
        UserEntity user = AppDataHolder.UserSession.getInstance().getUser();
        // Because of else if, a user without a wallet sees only the wallet prompt, even if that
        // user is also unverified.
        if (!user.isPayWallet) {
            TipDialog dialog = new TipDialog(this);
            dialog.setOnDialogClickListener(new OpenWalletDialogListener(this, dialog));
            dialog.show("提示", "请先开通钱包功能", "暂不", "立即开通");
        } else if (!user.isRealNameAuth) {
            TipDialog dialog = new TipDialog(this);
            dialog.setOnDialogClickListener(new AuthenticationDialogListener(this));
            dialog.show("提示", "未实名认证，请先进行实名认证", "暂不", "去实名");
        }
    }

    private void selectTab(int page) {
        // false jumps to the page without the swipe animation. The loop then marks only the chosen
        // tab button as selected.
        viewPager.setCurrentItem(page, false);
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == page);
        }
    }

    @Subscribe
    public void onShowPage(ShowPageEvent event) {
        // This handler runs on the poster's thread, so showing the dialog is moved onto the UI
        // thread.
        runOnUiThread(new ShowTipDialogRunnable(this, event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadCount(UnreadCountEvent event) {
        // A total event replaces the count; otherwise event.count is subtracted, floored at zero.
        // Example: with 5 unread, a non-total event with count 8 gives 0.
        unreadCount = event.total ? event.count : Math.max(0, unreadCount - event.count);
        // Counts above 99 show as 99+, so 120 shows 99+; the badge hides at zero.
        unread.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
        unread.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
    }
}
