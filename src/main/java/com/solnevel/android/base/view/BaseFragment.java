/*
 * Fragment base that mirrors BaseActivity's lifecycle plumbing. Rx subscriptions registered
 * through disposeOnStop or disposeOnDestroy are cleared in onStop or onDestroy. The Handler
 * created in onCreate loses its pending work in onStop. Loading dialog calls are forwarded to the
 * hosting activity only when it is a BaseActivity.
 */
package com.solnevel.android.base.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

public class BaseFragment extends Fragment {

    @NonNull
    protected final CompositeDisposable compositeDisposableForOnStop = new CompositeDisposable();
    @NonNull
    protected final CompositeDisposable compositeDisposableForOnDestroy = new CompositeDisposable();

    protected Handler handler;

    protected void disposeOnDestroy(@NonNull Disposable subscription) {
        compositeDisposableForOnDestroy.add(subscription);
    }

    protected void disposeOnStop(@NonNull Disposable subscription) {
        compositeDisposableForOnStop.add(subscription);
    }

    public void finish() {
        // A fragment that is not added does nothing.
        if (!isAdded()) {
            return;
        }

        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void hideLoadingDialog() {
        // Does nothing when the host activity is not a BaseActivity.
        if (isAdded()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity)activity).hideLoadingDialog();
            }
        }
    }

    public void onHideKeyboard() {
    }

    /**
     * The default finishes the host activity and returns true. getActivity is not checked for null
     * here.
     */
    public boolean onBackPressed() {
        getActivity().finish();
        return true;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the looper of the thread running onCreate, which onStop relies on being set.
        handler = new Handler();
    }

    public void onDestroy() {
        compositeDisposableForOnDestroy.clear();
        super.onDestroy();
    }

    public void onShowKeyboard(int keyboardHeight) {
    }

    @Override
    public void onStop() {
        compositeDisposableForOnStop.clear();
        // The null token removes every pending callback and message.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * The id is passed on, but BaseActivity's showLoadingDialog(int) ignores it.
     */
    public void showLoadingDialog(int id) {
        if (isAdded()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity)activity).showLoadingDialog(id);
            }
        }
    }

    public void showLoadingDialog() {
        if (isAdded()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity)activity).showLoadingDialog();
            }
        }
    }
}
