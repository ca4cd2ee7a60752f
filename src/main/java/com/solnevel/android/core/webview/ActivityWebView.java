/*
 * Shows a web page in an activity configured by an Options object passed in the launching intent
 * under INTENT_KEY_OPTIONS. onCreate resolves the URL and title from the options and binds the
 * toolbar views. It installs a web view client that updates a progress bar and forwards page
 * events to overridable hook methods, applies the cookie, orientation and full-screen settings,
 * and loads the URL with tracking parameters unless the whitelist check rejects it. A download
 * button, shown only for image or document URLs, asks for storage permission first. It then either
 * saves an image to the gallery through Glide or streams the file into the public Downloads folder
 * off the main thread, with the downloading flag preventing a second download from starting while
 * one is running. Pages can close the screen through the SOLNEVEL_APP JavaScript bridge or by
 * navigating to the close scheme URL.
 */
package com.solnevel.android.core.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.Analytics;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.R;
import com.solnevel.android.restfulapi.common.api.CommonApi;
import com.solnevel.android.uikit.FakeProgressView;

import java.io.File;
import java.io.Serializable;

import okio.Okio;

import util.MediaSaver;

import app.net.RetrofitProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import okhttp3.ResponseBody;

import session.SessionManager2;

import account.UserManager;

import app.util.AppUtils;
import app.util.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import permission.PermissionRequester;

/**
 * Subclasses customise behaviour by overriding getLayoutId and the protected hook methods. The
 * base hooks do nothing, return false or return null, so the web view client keeps its default
 * handling unless a subclass changes them.
 */
public class ActivityWebView extends BaseActivity {

    /**
     * True while a download or gallery save is running. It is set in onPermissionResult and
     * cleared by each success and failure callback, so extra taps during a download are ignored.
     */
    private boolean downloading;

    /**
     * Read from the intent in onCreate; instance methods dereference it without a null check, so
     * nothing may use it before onCreate has run.
     */
    protected Options options;

    protected TextView titleView;
    protected ImageButton backButton;
    protected ImageButton downloadButton;
    protected MaterialToolbar toolbar;

    protected SolnevelWebView webView;
    protected FakeProgressView progressView;

    /**
     * Set once in onCreate from the options. url already carries the document-viewer prefix when
     * isDocumentUrl is set, but never the tracking parameters, which are added only to the string
     * passed to loadUrl.
     */
    protected String title;
    protected String url;

    /**
     * Picks the full-screen flag for the given orientation; any other value, such as
     * ORIENTATION_UNDEFINED, leaves the window and toolbar as they are.
     */
    private void updateFullScreen(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(options.isFullScreenInPortrait());
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(options.isFullScreenInLandscape());
        }
    }

    /**
     * The grant or denial arrives in onPermissionResult. Errors from the request itself are
     * dropped by ignoreError, so on failure no download starts.
     */
    private void requestStoragePermission() {
        (new PermissionRequester(this)).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(this::onPermissionResult, ActivityWebView::ignoreError);
    }

    /**
     * Decides whether the download button is shown: the options flag the URL as a document, or the
     * raw URL ends in one of the listed image extensions. String.matches must cover the whole
     * string, so photo.png matches but photo.png?w=100 does not.
     */
    private boolean isMediaUrl() {
        return this.options.isDocumentUrl || (this.options.getUrlString().matches(".*?(jpg|JPG|jpeg|JPEG|png|PNG|webp|WEBP|gif|GIF|bmp|BMP)"));
    }

    /**
     * Streams the body into a file of the given name in the public Downloads directory,
     * overwriting any file already there, then emits the file and completes. Try-with-resources
     * closes both the body and the sink even when writing throws. A thrown exception leaves the
     * subscribe function of Observable.create and reaches the subscriber as onError.
     */
    private static void saveResponseToDownloads(String fileName, ResponseBody response, ObservableEmitter<File> emitter) throws Exception {
        var targetDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile();
        var targetFile = new File(targetDir, fileName);
        try (ResponseBody body = response; var sink = Okio.buffer(Okio.sink(targetFile))) {
            sink.writeAll(body.source());
        }
        emitter.onNext(targetFile);
        emitter.onComplete();
    }

    /**
     * Defers the file write until subscription, which in onPermissionResult happens on the io
     * scheduler.
     */
    private static ObservableSource<File> createDownloadObservable(String fileName, ResponseBody response) throws Exception {
        return Observable.<File>create(emitter -> saveResponseToDownloads(fileName, response, emitter));
    }

    /**
     * Runs on the main thread because of observeOn. It clears the flag so another download can
     * start, then shows a short toast (0 is the short duration).
     */
    private void onDownloadSuccess(File file) throws Exception {
        this.downloading = false;
        ToastHelper.showToast(this, R.string.j0, 0);
    }

    /**
     * Same as the success path but with the other message. Any network or file-write failure ends
     * up here.
     */
    private void onDownloadError(Throwable throwable) throws Exception {
        this.downloading = false;
        ToastHelper.showToast(this, R.string.i0, 0);
    }

    /**
     * Continues a download click. A denial or a download already in progress ends here. URLs with
     * an image extension (the same test as isMediaUrl) are decoded as a Bitmap by Glide and saved
     * to the gallery. Every other URL, including document URLs, is fetched through CommonApi and
     * written to Downloads. Both paths use the raw URL from the options, never the resolved viewer
     * URL.
     */
    private void onPermissionResult(Boolean allowed) throws Exception {
        if (!allowed) {
            return;
        }

        if (this.downloading) {
            return;
        }

        // Set before either asynchronous path starts, so a second permission result arriving
        // meanwhile returns early above.
        this.downloading = true;
        if (this.options.getUrlString().matches(".*?(jpg|JPG|jpeg|JPEG|png|PNG|webp|WEBP|gif|GIF|bmp|BMP)")) {
            Glide.with(this).asBitmap().load(this.options.getUrlString()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // Cleared before saving, so a later tap can retry whatever the save returns.
                    downloading = false;
                    if (MediaSaver.saveBitmapToGallery(ActivityWebView.this, bitmap)) {
                        Toast.makeText(ActivityWebView.this, R.string.j0, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ActivityWebView.this, R.string.i0, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // Without this the flag would stay true and every later tap would return
                    // early.
                    downloading = false;
                }
            });
        } else {
            var fileName = this.options.getUrl().substring(this.options.getUrl().lastIndexOf("/") + 1);
            var service = RetrofitProvider.getService(CommonApi.class);
            // subscribeOn moves the request and the file write off the main thread. observeOn
            // brings the callbacks back to it because they show toasts and touch the flag.
            service.downloadFile(this.options.getUrl()).flatMap(response -> createDownloadObservable(fileName, response)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onDownloadSuccess, this::onDownloadError);
        }
    }

    /**
     * Swallows permission-request errors; the only effect is that no download starts.
     */
    private static void ignoreError(Throwable throwable) throws Exception {
    }

    private void onDownloadClick(View view) {
        requestStoragePermission();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Registered as the client's external-URL listener in onCreate; it finishes only when the
     * options set autoClose.
     */
    private void finishIfAutoClose() {
        if (this.options.isAutoClose()) {
            finish();
        }
    }

    /**
     * Logs a view event for one of two recognised host groups unless analytics are ignored; any
     * other host logs nothing. It reads the resolved url, so for a document URL it checks the
     * viewer host, not the document's own host.
     */
    private void reportLandingSite() {
        if (this.options.isIgnoreAnalytics()) return;

        var uri = Uri.parse(this.url);
        // Uri.parse returns an object for any non-null string, but relative or malformed URLs have
        // a null host, which must not reach the host checks.
        if (uri == null || uri.getHost() == null) {
            return;
        }

        var host = uri.getHost();
        if (AppUtils.matchesPackageName(host, "lazada.sg")) {
            Analytics.logEvent("view_lazada");
        } else if (AppUtils.matchesPackageName(host, "shopee.sg") || AppUtils.matchesPackageName(host, "shp.ee")) {
            Analytics.logEvent("view_shopee");
        }
    }

    /**
     * Adds sub_id1 and sub_id2 only to URLs whose host passes the single domain check and returns
     * every other URL unchanged. When both parameters are already present the URL is returned as
     * is. appendQueryParameter never replaces a value, so if only one is present a second copy is
     * appended beside it.
     */
    private String appendTrackingParams(String url) {
        var uri = Uri.parse(url);
        if (uri == null) {
            return url;
        }

        if (!AppUtils.matchesPackageName(uri.getHost(), "lazada.sg")) {
            return url;
        }

        var names = uri.getQueryParameterNames();
        if (names.contains("sub_id1") && names.contains("sub_id2")) {
            return url;
        }

        var builder = uri.buildUpon();

        // sub_id1 carries the current user's id and is added only when a session is logged in and
        // a user object exists. Anonymous visitors get sub_id2 alone.
        if (SessionManager2.getInstance().isLoggedIn() && UserManager.getInstance().getCurrentUser() != null) {
            builder.appendQueryParameter("sub_id1", Integer.toString(UserManager.getInstance().getCurrentUser().getId()));
        }

        builder.appendQueryParameter("sub_id2", AppUtils.getAndroidId(this));
        return builder.build().toString();
    }

    /**
     * Keeps the window full-screen flag and the toolbar visibility in step. toolbar must already
     * be bound, which is why updateFullScreen runs after findViewById in onCreate.
     */
    private void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.toolbar.setVisibility(View.GONE);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.toolbar.setVisibility(View.VISIBLE);
        }
    }

    public static void start(@NonNull Context context, @NonNull Options options) {
        var intent = new Intent(context, ActivityWebView.class);
        startWithIntent(intent, context, options);
    }

    /**
     * Launches with default options apart from url and title. title may be null; with no
     * titleResId the title view then gets null text.
     */
    public static void startWithUrl(@NonNull Context context, @NonNull String url, @Nullable String title) {
        var options = new Options();
        options.setUrl(url);
        options.setTitle(title);
        start(context, options);
    }

    /**
     * Lets subclasses start their own activity class while reusing the extra key that onCreate
     * reads.
     */
    protected static void startWithIntent(Intent intent, @NonNull Context context, @NonNull Options options) {
        intent.putExtra("INTENT_KEY_OPTIONS", options);
        context.startActivity(intent);
    }

    /**
     * An overriding layout must provide the view ids looked up in onCreate. Only the download
     * button is null-checked; the title view and web view are used on every page that loads.
     */
    public int getLayoutId() {
        return R.layout.h;
    }

    /**
     * Called by the bridge's close before finishing. JavascriptInterface methods run on a WebView
     * background thread, so overrides that touch views must post to the main thread.
     */
    protected void onCloseHook() {
    }

    /**
     * Called by the bridge's confirm before finishing, on the same background thread as
     * onCloseHook.
     */
    protected void onConfirmHook() {
    }

    /**
     * Consulted only after the close URL and the internal-hyperlink check. Returning true stops
     * the web view from loading url; false hands it to the base client.
     */
    protected boolean overrideUrlHook(WebView view, String url) {
        return false;
    }

    /**
     * Runs after the progress view has been finished for this page.
     */
    protected void onPageFinishedHook(WebView view, String url) {
    }

    /**
     * Runs after the progress view has been started for this page.
     */
    protected void onPageStartedHook(WebView view, String url, Bitmap favicon) {
    }

    /**
     * Every resource request reaches this hook on a WebView background thread. Returning null lets
     * the web view load the resource normally; any response replaces it.
     */
    protected WebResourceResponse interceptRequestHook(WebView view, WebResourceRequest request) {
        return null;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    /**
     * With navigation style 2 (close icon), back leaves the screen at once. Otherwise it walks the
     * page history until none remains, then finishes.
     */
    @Override
    public void onBackPressed() {
        if (this.webView.canGoBack() && this.options.getNavigationStyle() != 2) {
            this.webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Each orientation has its own full-screen flag, so the setting is re-applied whenever a
     * rotation is delivered here.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateFullScreen(newConfig.orientation);
    }

    /**
     * An empty resolved URL finishes before any layout is inflated, so no view field is bound on
     * that path, which is why onDestroy checks webView for null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load options from INTENT_KEY_OPTIONS params. Exit if url is empty
        this.options = (Options) this.getIntent().getSerializableExtra("INTENT_KEY_OPTIONS");

        // getResolvedUrl may also store a resource URL back into options.url and add the
        // document-viewer prefix.
        this.url = this.options.getResolvedUrl(this);
        if (TextUtils.isEmpty(this.url)) {
            finish();
            return;
        }
        this.setContentView(this.getLayoutId());
        this.initToolbar();

        // A literal title wins over titleResId; with neither, the result is null.
        this.title = this.options.getResolvedTitle(this);
        this.toolbar = this.findViewById(R.id.b0);
        this.titleView = this.findViewById(R.id.v0);
        this.backButton = this.findViewById(R.id.w);
        this.downloadButton = this.findViewById(R.id.x);
        this.webView = this.findViewById(R.id.A0);
        this.progressView = this.findViewById(R.id.B0);

        // Layouts without a download button are allowed. Its visibility is fixed here from the
        // initial options and does not change as the page navigates.
        if (this.downloadButton != null) {
            this.downloadButton.setVisibility(isMediaUrl() ? View.VISIBLE : View.GONE);
            this.downloadButton.setOnClickListener(this::onDownloadClick);
        }
        this.titleView.setText(this.title);

        // Setup custom navigation button
        if (this.options.getNavigationStyle() == 3) {
            // Style 3 is the default, so this extra button shows unless a caller picks another
            // style. It finishes outright rather than going back in history.
            this.backButton.setVisibility(View.VISIBLE);
            this.backButton.setOnClickListener(this::onBackClick);
        }

        // Change back icon to close icon
        if (this.options.getNavigationStyle() == 2) {
            // Only the icon changes here; onBackPressed separately skips history for this style.
            this.toolbar.setNavigationIcon(R.drawable.u);
        }

        // Keeps the base client's behaviour and adds progress updates and hook calls.
        var webViewClient = new SolnevelWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressView.finish();
                onPageFinishedHook(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressView.start();
                onPageStartedHook(view, url, favicon);
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Delegates to interceptRequestHook alone without consulting the base client; the
                // default hook returns null.
                return interceptRequestHook(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checked first, so a page can close the viewer even when internal hyperlinks are
                // disabled or a hook would intercept the URL.
                if (TextUtils.equals(url, "solnevel://webview/close")) {
                    finish();
                    return true;
                }

                // When internal hyperlinks are disabled, no further URL is loaded in this webview
                if (!options.isInternalHyperlinkEnabled()) {
                    // This cannot block the first page, because loadUrl in onCreate does not pass
                    // through shouldOverrideUrlLoading.
                    return true;
                }

                if (overrideUrlHook(view, url)) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        // finishIfAutoClose acts only when autoClose is set.
        webViewClient.setExternalUrlListener(this::finishIfAutoClose);
        this.webView.setWebViewClient(webViewClient);

        // Set for the resolved url before loading; flush persists it. For a document URL that is
        // the viewer's address, not the document's.
        if (!TextUtils.isEmpty(this.options.getCookie())) {
            var cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(this.url, this.options.getCookie());
            cookieManager.flush();
        }

        // Determine orientation of this activity based on provided options (default is portrait)
        switch (this.options.getOrientation()) {
            // setOrientation stores only these three values, but the full constructor stores any
            // string. An unknown value leaves the requested orientation unchanged, and null makes
            // the String switch throw NullPointerException.
            case "unspecified":
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
            case "landscape":
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case "portrait":
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
        }

        // Enable full screen mode (depending of orientation)
        updateFullScreen(getResources().getConfiguration().orientation);

        // If whitelist is enabled, only whitelisted webpages can be loaded.
        if (this.options.isWhiteListEnabled()) {
            // A URL rejected here is not loaded: the screen stays open with a blank page and no
            // analytics event is logged.
            if (SolnevelWebView.isSolnevelUrl(this.url)) {
                // The tracked string exists only in this call; this.url stays untracked for
                // reportLandingSite and the cookie.
                this.webView.loadUrl(appendTrackingParams(this.url));
                this.reportLandingSite();
            }
        } else {
            this.webView.loadUrl(appendTrackingParams(this.url));
            this.reportLandingSite();
        }

        // Exposes confirm and close to page scripts under the name SOLNEVEL_APP. It is registered
        // even when the whitelist blocked the load.
        this.webView.addJavascriptInterface(new JsBridge(), "SOLNEVEL_APP");
    }

    @Override
    protected void onDestroy() {
        // webView is null when onCreate finished early on an empty URL. destroy releases the
        // view's resources once the activity is gone.
        super.onDestroy();

        if (this.webView != null) {
            this.webView.destroy();
        }
    }

    /**
     * Each method runs its hook and then finishes the activity. Pages call them from script, and
     * they run on a WebView background thread, not the main thread.
     */
    protected class JsBridge {

        @JavascriptInterface
        public void confirm() {
            onConfirmHook();
            finish();
        }

        @JavascriptInterface
        public void close() {
            onCloseHook();
            finish();
        }
    }

    /**
     * Serializable so it can travel as an intent extra. equals, hashCode and toString cover all
     * fifteen fields, so two options with the same values compare equal.
     */
    public static class Options implements Serializable {
        /**
         * Changing this value stops instances serialised under the old value from deserialising.
         */
        private static final long serialVersionUID = -205486575883795795L;

        /**
         * The URL of the webpage to load.
         */
        private String url;
        /**
         * The string ID of the URL to load. Used when {@code url} is not set.
         */
        private int urlResId;
        /**
         * Cookie value to set for the webpage before loading it.
         */
        private String cookie;
        /**
         * The title of the webpage to display.
         */
        private String title;
        /**
         * The string ID of the title to display. Used when {@code title} is not set.
         */
        private int titleResId;
        /**
         * No setter exists, so only the full constructor sets it. It is read only by equals,
         * hashCode and toString.
         */
        private String screenName;
        /**
         * Whether further links may be loaded inside the webview (true by default).
         */
        private boolean internalHyperlinkEnabled = true;
        /**
         * This option will determine the style and behavior for navigation button.
         *
         * <code>2</code> = replace the back button with close button.
         * <code>3</code> = add extra close button.
         */
        private int navigationStyle = 3;
        /**
         * When enabled, the webpage is only loaded if its URL is whitelisted.
         */
        private boolean whiteListEnabled;
        /**
         * Determine the orientation of this activity.
         */
        private String orientation = "portrait";
        /**
         * Determine whether to enable fullscreen mode in portrait orientation
         */
        private boolean fullScreenInPortrait;
        /**
         * Determine whether to enable fullscreen mode in landscape orientation
         */
        private boolean fullScreenInLandscape;
        /**
         * Determine whether this link point to a document or not.
         */
        private boolean isDocumentUrl;

        /**
         * Set whether to ignore analytics.
         */
        private boolean ignoreAnalytics;

        /**
         * Determine whether to auto close when the external url is loaded
         */
        private boolean autoClose;

        /**
         * Defaults come from the field initialisers: hyperlinks enabled, navigation style 3,
         * portrait orientation, every other flag false.
         */
        public Options() {
            super();
        }

        public void setAutoClose(boolean autoClose) {
            this.autoClose = autoClose;
        }

        public void setDocumentUrl(boolean isDocumentUrl) {
            this.isDocumentUrl = isDocumentUrl;
        }

        public void setIgnoreAnalytics(boolean ignoreAnalytics) {
            this.ignoreAnalytics = ignoreAnalytics;
        }

        public void setFullScreenInPortrait(boolean fullScreenInPortrait) {
            this.fullScreenInPortrait = fullScreenInPortrait;
        }

        public void setFullScreenInLandscape(boolean fullScreenInLandscape) {
            this.fullScreenInLandscape = fullScreenInLandscape;
        }

        /**
         * Keeps only the exact strings unspecified and landscape. Anything else becomes portrait,
         * including null and differently cased text such as Landscape.
         */
        public void setOrientation(String orientation) {
            if (orientation == null || !(orientation.equals("unspecified") || orientation.equals("landscape"))) {
                this.orientation = "portrait";
            } else {
                this.orientation = orientation;
            }
        }

        public void setWhiteListEnabled(boolean whiteListEnabled) {
            this.whiteListEnabled = whiteListEnabled;
        }

        public void setNavigationStyle(int navigationStyle) {
            this.navigationStyle = navigationStyle;
        }

        public void setTitleResId(int titleResId) {
            this.titleResId = titleResId;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * equals calls this on the other object, so a subclass that narrows it keeps equality
         * symmetric.
         */
        protected boolean canEqual(Object other) {
            return other instanceof Options;
        }

        public String getCookie() {
            return this.cookie;
        }

        /**
         * Returns the raw field without the viewer prefix; getResolvedUrl may already have filled
         * it from urlResId.
         */
        public String getUrl() {
            return this.url;
        }

        public int getNavigationStyle() {
            return this.navigationStyle;
        }

        /**
         * Compares each field in turn; object fields treat two nulls as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Options)) return false;
            final Options other = (Options) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getUrlResId() != other.getUrlResId()) return false;
            if (this.getTitleResId() != other.getTitleResId()) return false;
            if (this.isInternalHyperlinkEnabled() != other.isInternalHyperlinkEnabled()) return false;
            if (this.getNavigationStyle() != other.getNavigationStyle()) return false;
            if (this.isWhiteListEnabled() != other.isWhiteListEnabled()) return false;
            if (this.isFullScreenInPortrait() != other.isFullScreenInPortrait()) return false;
            if (this.isFullScreenInLandscape() != other.isFullScreenInLandscape()) return false;
            final Object this$internalUrl = this.getUrl();
            final Object other$internalUrl = other.getUrl();
            if (this$internalUrl == null ? other$internalUrl != null : !this$internalUrl.equals(other$internalUrl))
                return false;
            if (this.isIgnoreAnalytics() != other.isIgnoreAnalytics()) return false;
            if (this.isAutoClose() != other.isAutoClose()) return false;
            if (this.isDocumentUrl != other.isDocumentUrl) return false;
            final Object this$url = this.getUrlString();
            final Object other$url = other.getUrlString();
            if (this$url == null ? other$url != null : !this$url.equals(other$url))
                return false;
            final Object this$cookie = this.getCookie();
            final Object other$cookie = other.getCookie();
            if (this$cookie == null ? other$cookie != null : !this$cookie.equals(other$cookie))
                return false;
            final Object this$title = this.getTitle();
            final Object other$title = other.getTitle();
            if (this$title == null ? other$title != null : !this$title.equals(other$title))
                return false;
            final Object this$screenName = this.getScreenName();
            final Object other$screenName = other.getScreenName();
            if (this$screenName == null ? other$screenName != null : !this$screenName.equals(other$screenName))
                return false;
            final Object this$orientation = this.getOrientation();
            final Object other$orientation = other.getOrientation();
            if (this$orientation == null ? other$orientation != null : !this$orientation.equals(other$orientation))
                return false;
            return true;
        }

        public String getOrientation() {
            return this.orientation;
        }

        public String getScreenName() {
            return this.screenName;
        }

        public String getTitle() {
            return this.title;
        }

        /**
         * Mixes the same fields as equals with multiplier 59. A true boolean adds 79, false adds
         * 97 and a null object adds 43. For default options the first steps give 1*59+0 = 59, then
         * 59*59+0 = 3481; int overflow later simply wraps.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getUrlResId();
            result = result * PRIME + this.getTitleResId();
            result = result * PRIME + (this.isInternalHyperlinkEnabled() ? 79 : 97);
            result = result * PRIME + this.getNavigationStyle();
            result = result * PRIME + (this.isWhiteListEnabled() ? 79 : 97);
            result = result * PRIME + (this.isFullScreenInPortrait() ? 79 : 97);
            result = result * PRIME + (this.isFullScreenInLandscape() ? 79 : 97);
            final Object $internalUrl = this.getUrl();
            result = result * PRIME + ($internalUrl == null ? 43 : $internalUrl.hashCode());
            result = result * PRIME + (this.isIgnoreAnalytics() ? 79 : 97);
            result = result * PRIME + (this.isAutoClose() ? 79 : 97);
            result = result * PRIME + (this.isDocumentUrl ? 79 : 97);
            final Object $url = this.getUrlString();
            result = result * PRIME + ($url == null ? 43 : $url.hashCode());
            final Object $cookie = this.getCookie();
            result = result * PRIME + ($cookie == null ? 43 : $cookie.hashCode());
            final Object $title = this.getTitle();
            result = result * PRIME + ($title == null ? 43 : $title.hashCode());
            final Object $screenName = this.getScreenName();
            result = result * PRIME + ($screenName == null ? 43 : $screenName.hashCode());
            final Object $orientation = this.getOrientation();
            result = result * PRIME + ($orientation == null ? 43 : $orientation.hashCode());
            return result;
        }

        /**
         * Resource id 0 counts as unset.
         */
        public String getResolvedTitle(Context context) {
            if (this.title != null) {
                return this.title;
            } else if (this.titleResId != 0) {
                return context.getString(this.titleResId);
            } else {
                return null;
            }
        }

        public int getTitleResId() {
            return this.titleResId;
        }

        /**
         * Same field as getUrl.
         */
        public String getUrlString() {
            return this.url;
        }

        /**
         * A URL loaded from urlResId is written back into url, so the download path, which reads
         * getUrl, sees it too. When isDocumentUrl is set and the URL is non-empty, the raw URL is
         * appended to the viewer prefix as its url parameter.
         */
        public String getResolvedUrl(Context context) {
            if (this.url == null && this.urlResId != 0) {
                this.url = context.getString(this.urlResId);
            }
            if (!TextUtils.isEmpty(this.url) && isDocumentUrl) {
                return "https://docs.google.com/viewer?url=" + url;
            }
            return this.url;
        }

        /**
         * No setter exists, so only the full constructor can supply a URL resource id.
         */
        public int getUrlResId() {
            return this.urlResId;
        }

        public boolean isAutoClose() {
            return this.autoClose;
        }

        public boolean isFullScreenInLandscape() {
            return this.fullScreenInLandscape;
        }

        public boolean isFullScreenInPortrait() {
            return this.fullScreenInPortrait;
        }

        public boolean isIgnoreAnalytics() {
            return this.ignoreAnalytics;
        }

        /**
         * No setter exists, so only the full constructor can turn in-view hyperlinks off.
         */
        public boolean isInternalHyperlinkEnabled() {
            return this.internalHyperlinkEnabled;
        }

        public boolean isWhiteListEnabled() {
            return this.whiteListEnabled;
        }

        @Override
        public String toString() {
            return "ActivityWebView.Options(url=" + this.getUrlString() + ", urlResId=" + this.getUrlResId() + ", cookie=" + this.getCookie() + ", title=" + this.getTitle() + ", titleResId=" + this.getTitleResId() + ", screenName=" + this.getScreenName() + ", internalHyperlinkEnabled=" + this.isInternalHyperlinkEnabled() + ", navigationStyle=" + this.getNavigationStyle() + ", whiteListEnabled=" + this.isWhiteListEnabled() + ", orientation=" + this.getOrientation() + ", fullScreenInPortrait=" + this.isFullScreenInPortrait() + ", fullScreenInLandscape=" + this.isFullScreenInLandscape() + ", isDocumentUrl=" + this.isDocumentUrl + ", ignoreAnalytics=" + this.isIgnoreAnalytics() + ", autoClose=" + this.isAutoClose() + ")";
        }

        /**
         * Assigns every field verbatim and bypasses setOrientation's normalisation, so orientation
         * may be any string or null here.
         */
        public Options(String url, int urlResId, String cookie, String title, int titleResId, String screenName, boolean internalHyperlinkEnabled, int navigationStyle, boolean whiteListEnabled, String orientation, boolean fullScreenInPortrait, boolean fullScreenInLandscape, boolean isDocumentUrl, boolean ignoreAnalytics, boolean autoClose) {
            this.url = url;
            this.urlResId = urlResId;
            this.cookie = cookie;
            this.title = title;
            this.titleResId = titleResId;
            this.screenName = screenName;
            this.internalHyperlinkEnabled = internalHyperlinkEnabled;
            this.navigationStyle = navigationStyle;
            this.whiteListEnabled = whiteListEnabled;
            this.orientation = orientation;
            this.fullScreenInPortrait = fullScreenInPortrait;
            this.fullScreenInLandscape = fullScreenInLandscape;
            this.isDocumentUrl = isDocumentUrl;
            this.ignoreAnalytics = ignoreAnalytics;
            this.autoClose = autoClose;
        }
    }
}
