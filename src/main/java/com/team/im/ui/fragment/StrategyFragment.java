/*
 * Shows a web page in a WebView, built from the configured h5Domain plus a hash route, with an
 * empty-state panel for failed loads. The WebViewClient shares a loadFailed flag between its error
 * callbacks and onPageFinished: an error shows the panel with an offline or page-error look, and a
 * clean finish hides it. The btn click reloads the page, and the fragment's pause, resume and
 * destroy calls are passed on to the WebView so its timers and resources follow the fragment's
 * life.
 */
package com.team.im.ui.fragment;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.team.im.R;
import com.team.im.base.BaseFragment;
import com.team.im.util.AppDataHolder;

public class StrategyFragment extends BaseFragment {


    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;

    /**
     * Either error callback sets this for a failed page (not for one of its images or scripts).
     * onPageFinished reads it once and then resets it, so each load starts clean.
     */
    boolean loadFailed = false;
    /**
     * One client instance serves every load, so loadFailed carries over from an error callback to
     * the onPageFinished of the same load.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The panel is hidden only after a load with no error; layEmpty can be null once the
            // view binding has been cleared.
            if (!loadFailed) {
                if (layEmpty != null) {
                    layEmpty.setVisibility(LinearLayout.GONE);
                }
            }
            // Resetting after every finish means a reload that then succeeds clears the panel.
            loadFailed = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            // A failing image or script inside a working page returns here, so it does not cover
            // the page with the empty panel.
            if (!request.isForMainFrame()) return;
            loadFailed = true;
            layEmpty.setVisibility(LinearLayout.VISIBLE);
            // 判断断网
            if (NetworkUtils.isConnected()) {
                // While connected, the failure is shown as a page error; with no connection, the
                // offline image and text are used instead.
                img.setBackgroundResource(R.mipmap.empty11);
                tip.setText("页面出错");
            } else {
                img.setBackgroundResource(R.mipmap.empty16);
                tip.setText("暂无网络");
            }
        }

        // This is the older error callback. The overload above does not call super, so it never
        // routes to this one, and this one has no main-frame check.
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            loadFailed = true;
            layEmpty.setVisibility(LinearLayout.VISIBLE);
            // 判断断网
            if (NetworkUtils.isConnected()) {
                img.setBackgroundResource(R.mipmap.empty11);
                tip.setText("页面出错");
            } else {
                img.setBackgroundResource(R.mipmap.empty16);
                tip.setText("暂无网络");
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initWebView() {
        mWebView.setWebViewClient(webViewClient);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);// 开启Dom storage缓存
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许使用js打开窗口
        // The route is read after '#', so the page's own script does the routing, which is why
        // JavaScript and DOM storage are turned on. A null h5Domain would make the string start
        // with "null".
        mWebView.loadUrl(AppDataHolder.UserSession.getInstance().getConfig().h5Domain + "/#/app/news?type=shopDoc");


    }

    /**
     * The teardown runs in this order: detach the view from its parent, load a blank page, stop
     * loading, drop both clients so no callback reaches this fragment, then destroy. Setting
     * mWebView to null afterwards makes a later call skip the block.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
        // one, so onResume has to resume them.
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume mirrors pause in reverse order: timers first, then the view.
        mWebView.resumeTimers();
        mWebView.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_strategy;
    }


    /**
     * The button reloads the current URL; if that load succeeds, onPageFinished hides the empty
     * panel again.
     */
    @OnClick(R.id.btn)
    public void onViewClicked() {
        mWebView.reload();
    }
}
