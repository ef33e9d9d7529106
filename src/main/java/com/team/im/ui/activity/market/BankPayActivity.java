/*
 * The toolbar back button calls onBackPressed, so it and the system back return the same result.
 * JavaScript is enabled, and the extra is loaded either as a URL or as inline HTML.
 */
package com.team.im.ui.activity.market;

import android.content.Intent;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;

/**
 * Shows the pay page of the "html" extra (a URL or the page itself). Leaving it reports
 * "payStatus" 2 (cancelled) to the caller.
 */
public class BankPayActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_bank_pay;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("支付");
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        String html = getIntent().getStringExtra("html");
        // Only http or https URLs count here; anything else, such as a form snippet, is loaded as
        // markup.
        if (URLUtil.isNetworkUrl(html)) {
            webView.loadUrl(html);
        } else {
            // With a null base URL, relative links in the inline page have nothing to resolve
            // against.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called. The result is set before finish, and it is RESULT_OK even on
        // leaving, so callers must read payStatus.
        setResult(RESULT_OK, new Intent().putExtra("payStatus", 2));
        finish();
    }
}
