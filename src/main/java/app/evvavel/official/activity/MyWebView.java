/*
 * Shows a titled in-app web page whose header text and address the caller supplies in the
 * PAGE_NAME and PAGE_URL intent extras. The WebView runs JavaScript and exposes WebAppInterface to
 * pages as the object Android. It shows a spinner while a page loads and swaps to a failure layout
 * when loading fails.
 */
package app.evvavel.official.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.evvavel.official.R;
import app.evvavel.official.app.CustomHeaderInt;
import app.evvavel.official.app.MethodCommon;

import com.wang.avi.AVLoadingIndicatorView;

public class MyWebView extends AppCompatActivity {

    private WebView webView;
    private AVLoadingIndicatorView avLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        Intent i = getIntent();
        String page_name = i.getStringExtra("PAGE_NAME");
        String page_url = i.getStringExtra("PAGE_URL");

        new CustomHeaderInt(this,page_name);
        MethodCommon.AccountStatus(this);
        avLoading = findViewById(R.id.avLoading);
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Page scripts can call Android.jFinish() or Android.jExit(), and only methods marked
        // @JavascriptInterface are reachable this way.
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");

        webSettings.setSavePassword(true);
        webSettings.setEnableSmoothTransition(true);
        webSettings.setLoadWithOverviewMode(true);


        webView.loadUrl(page_url);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(new WebChromeClient());
        // The spinner is shown on every page start and hidden on finish or error, so navigations
        // inside the page also drive it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                avLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                avLoading.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                avLoading.setVisibility(View.GONE);
                // Each cleanup call is wrapped on its own, so a throw from one cannot skip the
                // other or keep the failure layout from appearing.
                try{view.stopLoading();}catch (Exception ignored){}
                try {view.clearView();} catch (Exception ignored){}
                View failedLayout = findViewById(R.id.lyt_failed);
                // Hides the whole WebView instead of leaving the broken page visible, and reveals
                // lyt_failed from the activity layout.
                webView.setVisibility(View.GONE);
                failedLayout.setVisibility(View.VISIBLE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void jExit(){System.exit(0);}

        @JavascriptInterface
        public void jFinish(){
            MyWebView.this.finish();
        }
    }

}
