package com.dorvero.android.ads.api;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorvero.android.ads.util.AsyncTask;
import com.dorvero.android.ads.util.DiskLruCache;
import com.dorvero.android.ads.util.FileUtils;
import com.dorvero.android.ads.util.Utility;

import unnamed.AdController;
import unnamed.AdWebViewCallbacks;
import unnamed.AdWebViewClient;

public class FullscreenHtmlAdActivity extends Activity {
    public VmaxCustomWebview webView;
    public Bundle extras;
    public RelativeLayout rootLayout;
    public VmaxAdView adView;
    public AdController adManager;
    public AdWebViewClient webViewClient;
    public b adCallback;
    public String apiName;
    public ProgressBar progressBar;
    public ImageView closeButton;
    public String impressionScript;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These window flags keep the screen on and let the ad appear over the lock screen, waking
        // the device and dismissing the keyguard.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // When Utility.isKitkatandAbove() is true, the navigation and status bars are hidden for a
        // true full-screen view.
        if (Utility.isKitkatandAbove()) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        adManager = AdController.getInstance();
        extras = getIntent().getExtras();

        // If either the controller or the extras are missing, no content view is set at all and
        // the activity stays blank; the code only logs this.
        if (adManager != null && extras != null) {
            adView = adManager.getAdView();
            adCallback = adManager.getAdCallback();
            // Layout and view IDs are looked up by name at runtime, and getIdentifier returns 0
            // for a name that is absent.
            int adLayout = getResources().getIdentifier("vmax_activity_fullscreen_html_ad", "layout", getPackageName());

            setContentView(adLayout);
            int fullscreenWebId = getResources().getIdentifier("fullscreenWebView", "id", getPackageName());
            int closeBtnId = getResources().getIdentifier("iv_close_button", "id", getPackageName());
            int progressBarId = getResources().getIdentifier("pb_billBoard_progress", "id", getPackageName());
            int fullscreenBackLayout = getResources().getIdentifier("fullscreenHtmlLayout", "id", getPackageName());

            // The cast requires the layout's fullscreenWebView element to be a VmaxCustomWebview.
            webView = (VmaxCustomWebview) findViewById(fullscreenWebId);
            closeButton = (ImageView) findViewById(closeBtnId);
            progressBar = (ProgressBar) findViewById(progressBarId);
            rootLayout = (RelativeLayout) findViewById(fullscreenBackLayout);
            String backColor = extras.getString("bgColor");
            String mHTMLData = extras.getString("htmlData");
            final String htmlFilePath = extras.getString("htmlPath");
            apiName = extras.getString("apiName");
            impressionScript = extras.getString("impressionHeader");
            // A value of -1 means the extra was not supplied, and the activity's default
            // orientation is left alone.
            int orientation = extras.getInt("screen_orientation", -1);
            // Only a non-black color is applied; "#000000" in any letter case leaves the layout's
            // own background as it is.
            if(!backColor.equalsIgnoreCase("#000000")){
                rootLayout.setBackgroundColor(Color.parseColor(backColor));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
            }

            // From API 21, http resources are allowed inside an https page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onGeolocationPermissionsShowPrompt(String origin,
                                                               GeolocationPermissions.Callback callback) {
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                    // Every geolocation request is answered with allow=false and retain=true, so
                    // the origin is denied and the decision is kept.
                    callback.invoke(origin, false, true);
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    Log.i("vmax", "onJsAlert");
                    // Returning false leaves the alert to WebView's default handling; here it is
                    // only logged.
                    return false;
                }
            });
            webViewClient = new AdWebViewClient(true, new AdWebViewCallbacks.AdWebViewListener() {
                @Override
                public void onWebViewLoaded() {
                    progressBar.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                    // A content height of 0 means no height is known yet, so the view falls back
                    // to filling the parent in both directions.
                    int height = webView.getContentHeight();
                    Log.d("vmax", "FullScreen HTML onWVLoaded:" + height);
                    RelativeLayout.LayoutParams params;
                    if(height != 0){
                        int pixelHeight = Utility.convertDpToPixel(height);
                        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pixelHeight);
                    }else{
                        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    // Centering places a page shorter than the screen in the middle, with the root
                    // background visible above and below it.
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    webView.setLayoutParams(params);

                    // The default body margin is removed so the ad content reaches the edges of
                    // the view.
                    injectCssRules(webView, "body{margin: 0;}");

                    // evaluateJavascript is used when Utility.isKitkatandAbove() is true;
                    // otherwise the script is run as a javascript: URL.
                    if (Utility.isKitkatandAbove()) {
                        webView.evaluateJavascript(Utility.loadJavaScriptFiles(FullscreenHtmlAdActivity.this, "vmax_mraid.js", getClass()), null);
                    } else {
                        webView.loadUrl("javascript:" + Utility.loadJavaScriptFiles(FullscreenHtmlAdActivity.this, "vmax_mraid.js", getClass()));
                    }
                    webView.setVisibility(View.VISIBLE);
                    webView.requestFocus();
                    webView.setFocusable(true);
                    webView.setFocusableInTouchMode(true);
                    // The impression script runs only for apiName "2" and only when the impression
                    // header extra is non-empty.
                    if (apiName.equalsIgnoreCase("2") && impressionScript != null && !TextUtils.isEmpty(impressionScript)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("vmax", "Handling impression for Interstitial Ads");
                                // The destroyed check skips the script if the close or back path
                                // has already destroyed the WebView.
                                if(webView!=null && !webView.isDestroyed()) {
                                    if (Utility.isKitkatandAbove()) {
                                        webView.evaluateJavascript(impressionScript, null);
                                    } else {
                                        webView.loadUrl("javascript:" + impressionScript);
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onWebViewInteracted() {
                    Log.d("vmax", "FullScreen HTML didWebViewInteract");
                    if (adView != null) {
                        // The Handler is bound to the calling thread's looper, and adView.h2()
                        // runs 500 ms after the interaction.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adView.h2();
                            }
                        }, 500);

                    }
                }
            });
            webViewClient.setAdCallback(adCallback);
            webView.setWebViewClient(webViewClient);
            // A fully transparent WebView replaces the black background set in the
            // VmaxCustomWebview constructor, so the root layout's color shows through around and
            // behind the page.
            webView.setBackgroundColor(Color.parseColor("#00000000"));
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Destroying first sets the view's destroyed flag, so a pending impression
                    // runnable will skip it. Only after that are the ad view and the controller
                    // told about the dismissal.
                    if (webView != null) {
                        webView.destroy();
                    }
                    if (adView != null) {
                        adView.dismissAd();
                    }
                    if (adManager != null) {
                        adManager.onAdDismissed();
                    }
                    FullscreenHtmlAdActivity.this.finish();
                }
            });

            // An extra of 0 is mapped to SENSOR_LANDSCAPE, so either landscape direction follows
            // the sensor. Any other value is passed through unchanged; for example, 1 is the
            // platform value for portrait.
            if (orientation != -1) {
                int requestedOrientation = orientation;
                switch (orientation) {
                    case 0:
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                        break;
                }
                setRequestedOrientation(requestedOrientation);
            }

            loadHtmlAd(mHTMLData, htmlFilePath);
        } else {
            Log.d("vmax", "Container is Null");
        }
    }

    /**
     * Caches the file locally and loads the HTML data
     */
    public final void loadHtmlAd(final String htmlAssets, final String htmlPath) {
        // The a(Void...) override writes the HTML into the disk cache and returns the
        // DiskLruCache, and a(DiskLruCache) receives that result to load the page.
        new AsyncTask<Void, Void, DiskLruCache>() {

            @Override
            public DiskLruCache a(Void... voids) {
                return FileUtils.saveFileInCache(htmlAssets, htmlPath, FullscreenHtmlAdActivity.this);
            }

            @Override
            public void a(DiskLruCache lru) {
                try {
                    if (webViewClient != null) {
                        // The loading state is cleared before the cache result is checked, so it
                        // is reset even when nothing gets loaded.
                        webViewClient.setLoadingState(false);
                    }
                    // A null cache leaves the WebView without content, so onWebViewLoaded never
                    // fires and the progress bar is not hidden.
                    if (lru != null) {
                        if (webView != null) {
                            webView.loadUrl("file://" + lru.getHTMLFilePath(htmlPath));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.execute();
    }

    @Override
    public void onBackPressed() {

        // Back runs the same teardown as the close button, in the same order, instead of the
        // default activity finish.
        if (webView != null) {
            webView.destroy();
        }
        if (adView != null) {
            adView.dismissAd();
        }
        if (adManager != null) {
            adManager.onAdDismissed();
        }
        FullscreenHtmlAdActivity.this.finish();
    }

    /**
     * The same script is built twice: once with a "javascript:" prefix for loadUrl and once
     * without it for evaluateJavascript. Each rule is spliced verbatim between single quotes, so a
     * rule must not contain one. Rules are inserted at positions 0, 1, 2 and so on; for example,
     * ("a{}", "b{}") yields insertRule('a{}', 0) followed by insertRule('b{}', 1).
     */
    public final void injectCssRules(WebView view, String... selectorsAndRules) {
        StringBuilder css = new StringBuilder("javascript:");
        // The var declaration makes customSheet a page global, so repeated calls on the same page
        // reuse one style element. No sheet is created while document.head is undefined.
        String styleTagCreationJs = "if (typeof(document.head) != 'undefined' && typeof(customSheet) == 'undefined') {" +
                "var customSheet = (function() {" +
                "var style = document.createElement(\"style\");" +
                "style.appendChild(document.createTextNode(\"\"));" +
                "document.head.appendChild(style);" +
                "return style.sheet;" +
                "})();" +
                "}";
        css.append(styleTagCreationJs);
        // This guard skips every insertion when no sheet could be created.
        css.append("if (typeof(customSheet) != 'undefined') {");
        int index = 0;
        for (String selectorAndRule : selectorsAndRules) {
            css.append("customSheet.insertRule('").append(selectorAndRule).append("', ").append(index).append(");");
            index++;
        }
        css.append("}");
        String url = css.toString();
        StringBuilder newString = new StringBuilder("");
        newString.append(styleTagCreationJs);
        newString.append("if (typeof(customSheet) != 'undefined') {");
        int index2 = 0;
        for (String selectorAndRule : selectorsAndRules) {
            newString.append("customSheet.insertRule('").append(selectorAndRule).append("', ").append(index2).append(");");
            index2++;
        }
        newString.append("}");
        String newUrl = newString.toString();
        if (Utility.isKitkatandAbove()) {
            view.evaluateJavascript(newUrl, null);
        } else {
            view.loadUrl(url);
        }

    }
}
