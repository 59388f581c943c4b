/*
 * Shows a backend web page titled Payment inside a WebView, with the stored username hash appended
 * to the page URL, and exposes a small JavaScript bridge to it. onCreate configures the WebView
 * settings, starts loading the page, then installs a WebViewClient. That client shows the loader
 * while a page loads, hides it when loading finishes, and on a load error swaps the WebView for a
 * failure layout. The page can call Android.jexit() to end the app's process.
 */
package app.evvavel.official.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import app.evvavel.official.utils.SharedPrefManager;

import com.wang.avi.AVLoadingIndicatorView;

public class UserGiftCard extends AppCompatActivity {

    private WebView webView;
    private AVLoadingIndicatorView avLoading;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        new CustomHeaderInt(this, "Payment");
        // Called with this activity before the WebView is set up; what it does is defined in
        // MethodCommon.
        MethodCommon.AccountStatus(this);

        avLoading = findViewById(R.id.avLoading);
        webView = findViewById(R.id.webview);
        WebSettings webSetting = webView.getSettings();
        webSetting.setDefaultTextEncodingName("utf-8");

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Page scripts reach WebAppInterface under the name "Android", and only its methods marked
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");


        // enable password saving
        webSetting.setSavePassword(true);

        webSetting.setEnableSmoothTransition(true);

        webSetting.setLoadWithOverviewMode(true);

        // Loading is asynchronous, so the WebViewClient installed further down in this same
        // onCreate is in place before the page's callbacks arrive.
        webView.loadUrl("https://backend.example/dpay/api/web/withdraw-api.php" + SharedPrefManager.getUsernameHash(this));

        // disable zoom
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // load online by default
        webView.setWebChromeClient(new WebChromeClient());
        // add WebViewClient to interact with current bound view (avoid redirecting links to default browser)
        webView.setWebViewClient(new WebViewClient() {

            // Runs for each navigation inside the WebView, so the loader reappears for links
            // followed within the page.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                avLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                avLoading.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hide the loader, stop and blank the page, then show the failure layout in place
                // of the WebView.
                avLoading.setVisibility(View.GONE);
                // Each call has its own try, so an exception from stopLoading does not skip
                // clearView.
                try {
                    view.stopLoading();
                } catch (Exception ignored) {
                }
                try {
                    view.clearView();
                } catch (Exception ignored) {
                }
                View l_failed = findViewById(R.id.lyt_failed);
                // This is the activity's webView field, the same view passed in here as view.
                webView.setVisibility(View.GONE);
                l_failed.setVisibility(View.VISIBLE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

    }

    /**
     * Inner class, so each instance keeps a reference to the activity; the context passed in is
     * stored in mContext.
     */
    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void jexit() {

            // System.exit(1) ends the whole process with status 1, not just this activity.
            System.exit(1);
        }
    }

}
