/*
 * A Robolectric test of the strategy tab's web page and its error states. It finds the tab's
 * WebView, checks the address and content it loads, then drives the view's WebViewClient directly
 * to check when the empty layout appears, which tip it shows, and how the retry button and a
 * finished load hide it again.
 */
package com.team.im.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.ui.activity.MainActivity;
import com.team.im.ui.activity.WebViewActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StrategyFragmentTest extends AppTest {

    @Test
    public void showsTheStrategyPageAndItsErrorStates() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("13800000001")).setup().get();
        click(main, R.id.tab_strategy);
        View strategy = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last StrategyFragment found; it stays null if there is none.
            strategy = f instanceof StrategyFragment ? f.getView() : strategy;
        }
        WebView web = strategy.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(api.baseUrl() + "/h5/#/app/news?type=shopDoc", url);
        assertTrue(WebViewActivityTest.page(url).contains("<title>攻略</title>"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        View empty = strategy.findViewById(R.id.lay_empty);
        TextView tip = strategy.findViewById(R.id.tip);
        // An error for the request WebViewActivityTest.image builds leaves the empty layout
        // hidden.
        client.onReceivedError(web, WebViewActivityTest.image(url), null);
        assertEquals(View.GONE, empty.getVisibility());
        // A page error with a code shows the empty layout with the page error tip.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", url);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("页面出错", tip.getText().toString());
        // With no active network, the same kind of error shows the no-network tip.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", url);
        assertEquals("暂无网络", tip.getText().toString());
        // A load that finishes after an error keeps the empty layout showing.
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, empty.getVisibility());

        strategy.findViewById(R.id.btn).performClick();
        // The button reloads the page exactly once, and the next finished load hides the empty
        // layout.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        client.onPageFinished(web, url);
        assertEquals(View.GONE, empty.getVisibility());
    }
}
