/*
 * Base screen that bundles shared lifecycle work. Rx subscriptions registered through
 * disposeOnStop or disposeOnDestroy are cleared in onStop or onDestroy, and the Handler's pending
 * work is dropped in onStop. One slot holds the current loading dialog and replaces it when a
 * different kind is asked for. A static set records screens that launched others with the
 * forward-result flag, and finishLogin finishes all of them after finishing this screen. onCreate
 * applies any status bar style a subclass returns, and on API 26 it resets a translucent screen's
 * orientation by reflection before super.onCreate.
 */
package com.solnevel.android.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.uikit.SolnevelToast;
import com.solnevel.living.base.R;

import app.util.AppUtils;
import app.util.LocaleHelper;

import dialog.BaseDialog;
import dialog.LoadingDialog;
import dialog.MessageDialog;
import dialog.SimpleDialog;

import logging.Logger;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseActivity extends AppCompatActivity {

    /**
     * Value holder for a status bar color and a flag for dark icons; equals and hashCode compare
     * both fields.
     */
    public static class StatusBarStyle {

        private int color;
        private boolean light;

        public StatusBarStyle(int color, boolean light) {
            this.color = color;
            this.light = light;
        }

        public StatusBarStyle() {
        }

        /**
         * Lets a subclass refuse equality with plain instances, because equals asks the other
         * object as well as checking its own type.
         */
        protected boolean canEqual(Object other) {
            return other instanceof BaseActivity.StatusBarStyle;
        }

        public int getColor() {
            return color;
        }

        public boolean getLight() {
            return light;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (!(o instanceof BaseActivity.StatusBarStyle))
                return false;
            BaseActivity.StatusBarStyle other = (BaseActivity.StatusBarStyle) o;
            if (!other.canEqual((Object) this))
                return false;
            if (getColor() != other.getColor())
                return false;
            if (getLight() != other.getLight())
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + getColor();
            // The two constants keep the light flag in the hash. For color 0 with light true:
            // (1*59+0)*59+79 = 3560.
            result = result * PRIME + (getLight() ? 79 : 97);
            return result;
        }

        @Override
        public String toString() {
            return "BaseActivity.StatusBarStyle(color=" + getColor() + ", light=" + getLight() + ")";
        }
    }

    /**
     * Set while an action mode is active and cleared when it finishes, so that onPause can end it.
     */
    private ActionMode mActionMode;
    /**
     * The one dialog slot shared by the three show methods, hideLoadingDialog and onDestroy.
     */
    private BaseDialog mLoadingDialog;

    private SolnevelToast solnevelToast;

    /**
     * clear() disposes the current subscriptions and keeps the container usable, so subscriptions
     * added after a restart are still tracked.
     */
    @NonNull
    protected final CompositeDisposable mCompositeDisposableForOnStop = new CompositeDisposable();
    @NonNull
    protected final CompositeDisposable mCompositeDisposableForOnDestroy = new CompositeDisposable();

    @Deprecated
    protected Handler handler;

    /**
     * Static and created lazily by getUniqueId, so every screen draws from one counter.
     */
    protected static AtomicInteger mAtomicInteger;

    @Deprecated
    protected boolean isLightStatusBarSupported() {
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The framework gets whatever LocaleHelper.wrapContext returns, so resources of this
        // screen resolve through that wrapped context.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    public void disposeOnDestroy(@NonNull Disposable subscription) {
        mCompositeDisposableForOnDestroy.add(subscription);
    }

    public void disposeOnStop(@NonNull Disposable subscription) {
        mCompositeDisposableForOnStop.add(subscription);
    }

    /**
     * A non-null return makes onCreate call setStatusBarStyle; null leaves the window as the theme
     * set it.
     */
    protected StatusBarStyle getStatusBarStyle()  {
        return null;
    }

    public void hideLoadingDialog() {
        if (isFinishing()) {
            return;
        }

        // The slot is emptied only after a visible dialog is dismissed, so the next show call
        // builds a fresh dialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /** Ends a login step with RESULT_OK; the screen that started it closes on that result too. */
    protected void finishLogin() {
        // The result is set before finish so that the caller receives RESULT_OK. The static close
        // then finishes every registered screen in the app, not only screens of this flow.
        setResult(RESULT_OK);
        finish();
        closeForwardingScreens();
    }

    /** The flow's screens that handed their result target on (FLAG_ACTIVITY_FORWARD_RESULT), so get no result. */
    private static final java.util.Set<Activity> forwardingScreens = new java.util.LinkedHashSet<>();

    @Override
    public void startActivity(android.content.Intent intent, Bundle options) {
        if ((intent.getFlags() & android.content.Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
            // This screen stays in the set until onDestroy removes it or closeForwardingScreens
            // clears the set.
            forwardingScreens.add(this);
        }
        super.startActivity(intent, options);
    }

    /** A flow that ends well closes the screens between its start and its last step too. */
    public static void closeForwardingScreens() {
        // Iterates a copy, so removals from the set, as onDestroy makes, cannot disturb the loop.
        // The LinkedHashSet finishes screens in the order they registered.
        for (Activity screen : new java.util.ArrayList<>(forwardingScreens)) {
            screen.finish();
        }
        // Cleared afterwards, so the later onDestroy removals find nothing to remove.
        forwardingScreens.clear();
    }

    /**
     * Both this method and completeFlow route to finishLogin, so overriding finishLogin changes
     * both.
     */
    protected void onLoginSuccess() {
        finishLogin();
    }

    protected void completeFlow() {
        finishLogin();
    }

    protected void hideKeyboard() {
        app.util.AppUtils.hideKeyboard(this);
    }

    /**
     * When true, onContentChanged creates the custom toast once; showToast does nothing while it
     * is false.
     */
    protected boolean isAttachToast() {
        return false;
    }

    /**
     * Both ad switches default to true; NoAdActivity turns both off.
     */
    public boolean isDelayedAdEnabled() {
        return true;
    }

    public boolean isL2AdEnabled() {
        return true;
    }

    protected MaterialToolbar initToolbar(Toolbar.OnMenuItemClickListener listener) {
        MaterialToolbar materialToolbar = findViewById(R.id.toolbar);
        // layouts of the other R packages give their toolbar another id: take the first toolbar shown
        if (materialToolbar == null) materialToolbar = firstToolbar(findViewById(android.R.id.content));
        // Returns null when no toolbar is found. The navigation icon then acts as a back press.
        if (materialToolbar != null) {
            materialToolbar.setNavigationOnClickListener(v ->
                    onBackPressed());
            materialToolbar.setOnMenuItemClickListener(listener);
        }
        return materialToolbar;
    }

    protected MaterialToolbar initToolbar() {
        // Without a listener, menu item clicks on the toolbar are not handled here.
        return initToolbar(null);
    }

    /**
     * Depth-first search that checks a view before its children, in child order, and returns the
     * first MaterialToolbar found; a leaf view or null yields null.
     */
    private static MaterialToolbar firstToolbar(View view) {
        if (view instanceof MaterialToolbar) return (MaterialToolbar) view;
        // The ViewGroup check sits in the loop condition, so a plain View ends the loop before any
        // cast.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            MaterialToolbar found = firstToolbar(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        mActionMode = null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        mActionMode = mode;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The null check means the toast is created on the first content change only, since the
        // field stays set until onDestroy.
        if (isAttachToast() && solnevelToast == null) {
            solnevelToast = AppUtils.showCustomToast(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26, Activity.onCreate rejects a fixed orientation for translucent or floating
        // activities, so the orientation must be cleared before the super call.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        // The no-argument Handler binds to the looper of the thread that runs onCreate.
        handler = new Handler();
        // Applied after super.onCreate, once the window and theme are in place.
        StatusBarStyle statusBarStyle = getStatusBarStyle();
        if (statusBarStyle != null)  {
            setStatusBarStyle(statusBarStyle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this screen from the static set, so a later closeForwardingScreens does not call
        // finish on it.
        forwardingScreens.remove(this);

        mCompositeDisposableForOnDestroy.clear();

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // The dialog is cancelled but the slot is not emptied.
            mLoadingDialog.cancel();
        }

        solnevelToast = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home or up item behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        endActionMode();
    }

    @Override
    public void onStop() {
        // Subscriptions and posted callbacks are cleared before super.onStop. The null token
        // removes every callback and message.
        mCompositeDisposableForOnStop.clear();
        handler.removeCallbacksAndMessages(null);
        if (solnevelToast != null) {
            solnevelToast.hide();
        }
        super.onStop();
    }

    protected void setLightStatusBar(boolean enable) {
        // With true, the status bar icons turn dark for use on a light background.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(enable);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Uses the same condition as onCreate: the request is logged and dropped instead of being
        // applied.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            Logger.e("avoid calling setRequestedOrientation when Oreo.");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    protected void setStatusBarStyle(StatusBarStyle statusBarStyle) {
        Window window = getWindow();
        // Removing translucency and letting the window draw the system bar background is what lets
        // setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarStyle.getColor());
        setLightStatusBar(statusBarStyle.getLight());
    }

    protected void setupImmersiveMode() {
        final Window window = getWindow();
        if (window == null) return;

        final View decorView = window.getDecorView();
        // Content is laid out behind the status bar with stable insets, and the transparent color
        // lets that content show through.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        window.setStatusBarColor(Color.TRANSPARENT);
    }

    protected void setupImmersiveMode(boolean light) {
        // The immersive layout is set first, then the icon contrast is set on top of it.
        setupImmersiveMode();
        setLightStatusBar(light);
    }

    public void showLoadingDialog(String title, String message) {
        if (isFinishing()) {
            return;
        }

        // A MessageDialog that is already showing gets its text updated in place. Any other
        // showing dialog is replaced. A dialog that is no longer showing is replaced by a new one.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            if (mLoadingDialog instanceof MessageDialog) {
                ((MessageDialog) mLoadingDialog).setTitle(title);
                ((MessageDialog) mLoadingDialog).setMessage(message);
            } else {
                mLoadingDialog.dismiss();
                mLoadingDialog = new MessageDialog(this, title, message);
                mLoadingDialog.show();
            }
        } else {
            mLoadingDialog = new MessageDialog(this, title, message);
            mLoadingDialog.show();
        }
    }

    @Deprecated
    public void showLoadingDialog(int id) {
        // The id is ignored.
        showLoadingDialog();
    }

    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }

        // If a LoadingDialog is already showing, nothing changes.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            if (!(mLoadingDialog instanceof LoadingDialog)) {
                mLoadingDialog.dismiss();
                mLoadingDialog = new LoadingDialog(this);
                mLoadingDialog.show();
            }
        } else {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.show();
        }
    }

    public void showSystemStyleLoadingDialog() {
        if (isFinishing()) {
            return;
        }

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // If a SimpleDialog is already showing, nothing changes.
            if (!(mLoadingDialog instanceof SimpleDialog)) {
                mLoadingDialog.dismiss();
                mLoadingDialog = new SimpleDialog(this);
                mLoadingDialog.show();
            }
        } else {
            mLoadingDialog = new SimpleDialog(this);
            mLoadingDialog.show();
        }
    }

    @Deprecated
    public void showToast(@NonNull SolnevelToast.Type type, int messageRes) {
        // Does nothing unless isAttachToast produced a toast.
        if (solnevelToast != null) {
            solnevelToast.setTypeAndMessage(type, messageRes).show();
        }
    }

    private void endActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    /**
     * Reads the internal Window styleable array and calls the hidden
     * ActivityInfo.isTranslucentOrFloating through reflection. Any failure returns false, so the
     * orientation workaround is skipped.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean)m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isTranslucentOrFloating;
    }

    private void fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo)field.get(this);
            if (o != null) {
                // -1 is SCREEN_ORIENTATION_UNSPECIFIED. If the field cannot be read, the
                // orientation stays as it was.
                o.screenOrientation = -1;
            }
            field.setAccessible(false);
        } catch (Exception e) {
        }
    }

    /**
     * Returns 1, 2, 3 and so on. After Integer.MAX_VALUE, incrementAndGet wraps to a negative
     * value, which resets the counter so the result is 1 again.
     */
    public static int getUniqueId() {
        if (mAtomicInteger == null) {
            mAtomicInteger = new AtomicInteger();
        }

        int uid = mAtomicInteger.incrementAndGet();
        if (uid <= 0) {
            mAtomicInteger.set(1);
            uid = 1;
        }
        return uid;
    }
}
