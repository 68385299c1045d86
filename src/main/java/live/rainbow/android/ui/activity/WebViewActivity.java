/*
 * Opens a WebView on the address passed through start, which puts the extra under the same key
 * that onCreate reads.
 */
package live.rainbow.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradetro.reusable.ui.BaseActivity;

import live.rainbow.android.R;

/**
 * Shows the page at the "url" extra; links on it open in the same WebView.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Extra key shared by start and onCreate.
     */
    private static final String URL = "url";

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(URL, url);
        context.startActivity(starter);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default WebSettings are left unchanged, so JavaScript stays off.
        WebView webView = (WebView) findViewById(R.id.web_view);
        // The client is set before loadUrl, so redirects of the first page also stay in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
