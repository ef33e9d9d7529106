/*
 * Drives the in-app web page screen opened from a Mine tab entry. The WebView's chrome and page
 * clients are called by hand, because Robolectric loads no page. The tests cover progress, the
 * error view, the title, the script call that hands the session token to the page, and the menu
 * items for reload, copy, forward and open in a browser. page() fetches a URL over HTTP, and
 * image() builds a request for a part of a page, to pass to onReceivedError.
 */
package com.team.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.entity.MessageInfo;
import com.team.im.ui.activity.chat.ForwardActivity;
import com.team.im.ui.fragment.MineFragmentTest;
import com.team.im.util.AppDataHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class WebViewActivityTest extends AppTest {
    /**
     * open() sets screen, web and url, and each test's later steps use them.
     */
    private WebViewActivity screen;
    private WebView web;
    private String url;

    /** Signs in and opens an H5 entry of the Mine tab. */
    private void open(int entry) {
        // Taps the Mine tab entry on a signed-in main screen. MineFragmentTest.tap returns the
        // started intent, which then builds the web screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("13800000001")).setup().get();
        screen = Robolectric.buildActivity(WebViewActivity.class, MineFragmentTest.tap(main, entry)).setup().get();
        web = screen.findViewById(R.id.web_view);
        // The URL the screen asked the WebView to load, read from the shadow because nothing is
        // actually fetched.
        url = shadowOf(web).getLastLoadedUrl();
    }

    /** The page at url, as a browser gets it. */
    public static String page(String url) throws Exception {
        // Fetches over a real connection, so it checks that the API server serves the page the
        // screen points at.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A request for an image of the page at url, not for the page itself. */
    public static WebResourceRequest image(String url) {
        // isForMainFrame returning false marks this as a failure of one resource on the page, not
        // of the page itself.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url + "/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the page's menu and taps an item: 0 刷新, 1 复制链接, 2 转发, 3 在浏览器打开. */
    private void menu(int item) {
        // The menu is a pop-up window, and its child at index item is tapped directly.
        click(screen, R.id.menu);
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(item).performClick();
    }

    @Test
    public void loadsTheH5PageWithItsProgressErrorViewTitleAndBridge() throws Exception {
        open(R.id.lay_help);
        assertTrue(url.startsWith(api.baseUrl() + "/h5"));
        assertTrue(page(url).contains("<title>"));
        assertEquals("帮助中心", text(R.id.title));
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        ProgressBar progress = screen.findViewById(R.id.progress);
        // A value of 40 shows on the bar, and 100 hides the bar.
        chrome.onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // An error on a part of the page does not bring up the error view when the page finishes.
        client.onReceivedError(web, image(url), null);
        client.onPageFinished(web, url);
        assertEquals(View.GONE, screen.findViewById(R.id.lay_empty).getVisibility());
        // When a page from another address finishes, the token script is not loaded, since the
        // last loaded URL stays at that address.
        web.loadUrl("https://example.org/");
        client.onPageFinished(web, "https://example.org/");
        assertEquals("https://example.org/", shadowOf(web).getLastLoadedUrl());
        // An error on the main page followed by a finish shows the error view with 页面出错.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", url);
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_empty).getVisibility());
        assertEquals("页面出错", text(R.id.tip));
        // The retry button reloads once. The next finish of url hides the error view and loads
        // javascript:saveAuthKey with the session token.
        click(screen, R.id.btn);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        client.onPageFinished(web, url);
        assertEquals(View.GONE, screen.findViewById(R.id.lay_empty).getVisibility());
        assertEquals("javascript:saveAuthKey('" + AppDataHolder.UserSession.getInstance().getToken() + "')",
                shadowOf(web).getLastLoadedUrl());

        // A title reported by the page replaces the screen's title.
        chrome.onReceivedTitle(web, "常见问题");
        assertEquals("常见问题", text(R.id.title));
        // setTitle is called from another thread, as a page bridge would call it. The title
        // changes only once the main looper runs, which the await does.
        Thread bridge = new Thread(() -> screen.setTitle("新手指南"));
        bridge.start();
        bridge.join();
        await(() -> text(R.id.title).equals("新手指南"));
        // Here backIndex finishes the screen.
        screen.backIndex();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void menuReloadsCopiesForwardsAndOpensInABrowser() {
        open(R.id.lay_help);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Puts the screen in the error state first; 在浏览器打开 still opens url.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", url);
        client.onPageFinished(web, url);
        menu(3);
        assertEquals(url, shadowOf(screen).getNextStartedActivity().getDataString());
        // Reload counts one reload invocation, and the following finish clears the error state.
        menu(0);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        client.onPageFinished(web, url);
        // Copy link puts url on the clipboard as the first clip item.
        menu(1);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Forward starts ForwardActivity with a MessageInfo of messageType 12 that carries url in
        // h5Bean, and with the int extra type set to 2.
        menu(2);
        Intent forward = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        MessageInfo message = (MessageInfo) forward.getSerializableExtra("messageinfo");
        assertEquals(12, message.messageType);
        assertEquals(url, message.h5Bean.url);
        assertEquals(2, forward.getIntExtra("type", 0));
        // Opening in a browser again gives an ACTION_VIEW intent with url as its data.
        menu(3);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }
}
