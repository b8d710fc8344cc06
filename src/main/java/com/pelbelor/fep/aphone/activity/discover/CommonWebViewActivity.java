/*
 * Shows one web page full screen. start packs the URL and a title-bar flag into the Intent.
 * onCreate inflates the layout, fills the @ViewInject fields, then wires events before it reads
 * the extras and loads the page. The WebView keeps navigation inside the screen and copies each
 * page's title into titleView, and the back view finishes the screen. The title bar shows only
 * when the flag was set.
 */
package com.pelbelor.fep.aphone.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.fep.aphone.ui.normal.TextView;
import com.pelbelor.jsyy.aphone.R;

import zhl.common.base.BaseActivity;

/**
 * Shows one web page, with a title bar carrying the page's title when showTitleBar is set.
 */
public class CommonWebViewActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_SHOW_TITLE_BAR = "show_title_bar";

    /**
     * Callers should go through start so both extras are present; a missing flag reads as false
     * and hides the title bar.
     */
    public static void start(Context context, String url, boolean showTitleBar) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SHOW_TITLE_BAR, showTitleBar);
        context.startActivity(intent);
    }

    @ViewInject(R.id.rl_title_bar)
    RelativeLayout titleBar;
    @ViewInject(R.id.tv_back)
    TextView backView;
    @ViewInject(R.id.tv_title)
    TextView titleView;
    @ViewInject(R.id.wv_content)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        // Injection must follow setContentView so the ids resolve; before it the fields stay null
        // and the two init calls below would fail.
        ViewUtils.inject(this);

        // Events go first, so the title listener is in place before loadUrl starts the page.
        initComponentEvent();
        initComponentValue();
    }

    @Override
    public void initComponentEvent() {
        super.initComponentEvent();

        // The screen itself is the listener; onClick tells the back view apart by its id.
        backView.setOnClickListener(this);
        // Links open inside this screen; the page's title goes to the title bar.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
    }

    @Override
    public void initComponentValue() {
        super.initComponentValue();

        titleBar.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_TITLE_BAR, false) ? View.VISIBLE : View.GONE);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;

            default:
                break;
        }
    }
}
