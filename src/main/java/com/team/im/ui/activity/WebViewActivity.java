/*
 * Shows a web page in a WebView with a title bar, loading bar, error placeholder and optional
 * menu. initWidget reads the URL, title and menu flag from the launching Intent, installs the page
 * and chrome clients, turns on JavaScript and exposes this activity to pages as the "android"
 * bridge. The page client uses errorOccurred to tie an error to the finish of the same load. A
 * clean finish records currentUrl and passes the session token to same-origin H5 pages; a finish
 * after an error only resets the flag. The menu actions work on currentUrl and title.
 */
package com.team.im.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.entity.MessageInfo;
import com.team.im.ui.activity.chat.ForwardActivity;
import com.team.im.ui.widget.WebViewPopWindow;
import com.team.im.util.AppDataHolder;

public class WebViewActivity extends BaseActivity{
    /**
     * Intent extra keys. Callers put the page URL, the title and the menu flag under these names
     * before starting the activity.
     */
    public static String H5URL = "h5Url";
    public static String TITLE = "title";
    public static String SHOWMENU = "showMenu";

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;
    /**
     * Set by either onReceivedError overload and cleared at the end of every onPageFinished, so it
     * covers exactly one load.
     */
    boolean errorOccurred = false;

    private String url;
    private String title;
    /**
     * Last URL that finished loading without an error. It stays null until the first such load,
     * which is why openInBrowser falls back to url.
     */
    private String currentUrl;
    private boolean showMenu;

    WebViewClient pageClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // A load that failed still reaches onPageFinished. Skipping this block keeps the
            // placeholder visible and leaves currentUrl at the last good page.
            if(!errorOccurred){
                currentUrl = url;
                layEmpty.setVisibility(View.GONE);
                // Only the app's own H5 pages get the auth key.
                Uri page = Uri.parse(url), h5 = Uri.parse(AppDataHolder.UserSession.getInstance().getConfig().h5Domain);
                // Both scheme and authority must match the configured h5Domain. For example, the
                // same host served over a different scheme, or on a different port, fails the
                // check.
                if (TextUtils.equals(page.getScheme(), h5.getScheme()) && TextUtils.equals(page.getAuthority(), h5.getAuthority())) {
                    // The token is inserted into a javascript: URL that calls the page's
                    // saveAuthKey function with it as a string argument.
                    webView.loadUrl("javascript:saveAuthKey('" + AppDataHolder.UserSession.getInstance().getToken() + "')");
                }
            }
            // Reset after every finish so that the next load starts without a stale error.
            errorOccurred = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors from subresources such as images or scripts are ignored; only a failure of
            // the main document shows the placeholder.
            if (!request.isForMainFrame()) return;
            errorOccurred = true;
            layEmpty.setVisibility(View.VISIBLE);
            // The placeholder picks its image and its "page error" or "no network" text based on
            // whether a network is currently connected.
            if(NetworkUtils.isConnected()){
                img.setBackgroundResource(R.mipmap.empty11);
                tip.setText("页面出错");
            }else {
                img.setBackgroundResource(R.mipmap.empty16);
                tip.setText("暂无网络");
            }

        }

        // Older callback overload with no request details; it has no main-frame check, so any
        // error it reports shows the placeholder.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            errorOccurred = true;
            layEmpty.setVisibility(View.VISIBLE);
            if(NetworkUtils.isConnected()){
                img.setBackgroundResource(R.mipmap.empty11);
                tip.setText("页面出错");
            }else {
                img.setBackgroundResource(R.mipmap.empty16);
                tip.setText("暂无网络");
            }
        }
    };

    @JavascriptInterface
    public void backIndex() {finish();}

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initWidget() {
        super.initWidget();
        url = getIntent().getStringExtra(H5URL);
        title = getIntent().getStringExtra(TITLE);
        // The menu is shown unless the caller passes false explicitly.
        showMenu = getIntent().getBooleanExtra(SHOWMENU, true);
        tvTitle.setText(title);
        menu.setVisibility(showMenu ? View.VISIBLE : View.GONE);

        webView.setWebViewClient(pageClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar hides only at exactly 100 and shows again for any later load that
                // reports less.
                progress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles and one fixed title string are ignored, so in those cases the title
                // from the Intent or an earlier page stays.
                if (!TextUtils.isEmpty(title) && !TextUtils.equals(title, "闲多多")) {
                    WebViewActivity.this.title = title;
                    tvTitle.setText(WebViewActivity.this.title);
                }
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The whole activity is the bridge object, but pages can call only its
        // @JavascriptInterface methods, backIndex and setTitle.
        webView.addJavascriptInterface(this, "android");
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the field was already cleared, for example by the
        // view binding's unbind.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back steps through the WebView history first and closes the activity only when no
            // history is left; returning true consumes the key either way.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers applies to every WebView in the process, not just this one; onResume turns
        // them back on with resumeTimers.
        webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    /** Called by the page on the bridge's thread, so the title is set on the UI thread. */
    @JavascriptInterface
    public void setTitle(String title){
        // Uses the same filter as onReceivedTitle, so either the page script or the document title
        // can set the header.
        if (!TextUtils.isEmpty(title) && !TextUtils.equals(title, "闲多多")) {
            WebViewActivity.this.title = title;
            runOnUiThread(() -> tvTitle.setText(WebViewActivity.this.title));
        }
    }

    @OnClick({R.id.btn, R.id.back, R.id.menu})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn) {
            webView.reload();
        } else if (id == R.id.back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (id == R.id.menu) {
            // A new popup is built on every menu tap, along with its listener.
            WebViewPopWindow webViewPopWindow = new WebViewPopWindow(this);
            webViewPopWindow.setOnMenuClickListener(new WebViewPopWindow.OnMenuClickListener() {
                @Override
                public void reload() {
                    webView.reload();
                }

                @Override
                public void copyLink() {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies currentUrl, the last page that loaded cleanly, not the URL from the
                    // Intent.
                    ClipData clip = ClipData.newPlainText("chat", currentUrl);
                    cm.setPrimaryClip(clip);
                    ToastUtils.showShort("已复制到粘贴板");
                }

                @Override
                public void forward() {
                    MessageInfo messageInfo = new MessageInfo();
                    // Builds a chat message of type 12 that carries the page title and current
                    // URL, both as an H5Bean and as its JSON in content. It is then handed to
                    // ForwardActivity with type 2.
                    messageInfo.messageType = 12;
                    MessageInfo.H5Bean h5Bean = new MessageInfo.H5Bean();
                    h5Bean.content = title;
                    h5Bean.url = currentUrl;
                    messageInfo.h5Bean = h5Bean;
                    messageInfo.content = new Gson().toJson(h5Bean);
                    Intent intent = new Intent(WebViewActivity.this, ForwardActivity.class);
                    intent.putExtra("messageinfo", messageInfo);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }

                @Override
                public void openInBrowser() {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // Falls back to the Intent URL when no page has finished loading without an
                    // error.
                    Uri content_url = Uri.parse(currentUrl != null ? currentUrl : url);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });

            webViewPopWindow.show(view, getWindow());
        }
    }

    @Override
    public int getResId() {
        return R.layout.fat_md_webview;
    }
}
