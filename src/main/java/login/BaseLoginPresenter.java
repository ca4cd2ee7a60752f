/*
 * Wraps the user-center login endpoints in RxJava calls that run on the io scheduler and report
 * back on the Android main thread, and holds the local session steps around login and logout. Each
 * network method subscribes and keeps the Disposable in a field so cancel() can stop it. It then
 * hands the Retrofit Response to deliverResponse, or the failure to deliverError, and these turn
 * it into VerifyCallback calls. completeLogin resets and then stores the session, user and flags
 * before posting a LoginEvent. logout starts the remote logout and then clears each local store.
 * Subclasses add their own endpoints and disposables and override cancel().
 */
package login;

import android.content.Context;
import android.webkit.CookieManager;

import androidx.fragment.app.FragmentActivity;

import app.net.RetrofitProvider;
import app.util.JsonUtils;
import com.facebook.login.LoginManager;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.InviteCode;

import java.io.IOException;

import storage.PointPrefs;
import session.SessionManager2;
import navigation.ActivityNavigator;
import push.PushManager;
import org.greenrobot.eventbus.EventBus;
import account.UserManager;
import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import settings.LoginSettings;
import lock.LockManager;
import lock.LockSettings;
import io.reactivex.disposables.Disposable;

public class BaseLoginPresenter {

    /**
     * Holds only the latest verifyContact or loginContact subscription; starting another
     * overwrites it, and cancel() then reaches only the newer one.
     */
    public Disposable contactDisposable;

    /**
     * Both outcomes end in cancel(), which is dispatched to a subclass override on a subclass
     * instance, so it disposes that subclass's own subscriptions rather than contactDisposable.
     */
    private void fetchInviteCode(final Context context) {
        RetrofitProvider.getService(PointApi.class).getCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(inviteCode -> onInviteCodeSuccess(context, inviteCode), this::onInviteCodeFailure);
    }

    private void onInviteCodeSuccess(final Context context,
                                     InviteCode inviteCode) throws Exception {
        // A null response or null code leaves any stored invite code as it was.
        if (inviteCode != null && inviteCode.getCode() != null) {
            PointPrefs.from(context).put("com.solnevel.android.restfulapi.usercenter.point.model.InviteCode", inviteCode.getCode(), true);
        }
        cancel();
    }

    private void onInviteCodeFailure(Throwable throwable) throws Exception {
        cancel();
    }

    private void onVerifyCheckResponse(VerifyCallback verifyCallback, Response<?> response)
            throws Exception {
        deliverResponse(response, verifyCallback);
    }

    private void onVerifyCheckFailure(VerifyCallback verifyCallback, Throwable throwable)
            throws Exception {
        deliverError(throwable, verifyCallback);
    }

    private void onLoginCheckResponse(VerifyCallback verifyCallback, Response<?> response)
            throws Exception {
        deliverResponse(response, verifyCallback);
    }

    private void onLoginCheckFailure(VerifyCallback verifyCallback, Throwable throwable)
            throws Exception {
        deliverError(throwable, verifyCallback);
    }

    /**
     * With a null callback the outcome of the server logout is not reported to anyone.
     */
    private static void onLogoutSuccess(LogoutCallback verifyCallback) throws Exception {
        if (verifyCallback != null) {
            verifyCallback.onResult(true);
        }
    }

    private static void onLogoutFailure(LogoutCallback verifyCallback, Throwable throwable)
            throws Exception {
        throwable.printStackTrace();
        if (verifyCallback != null) {
            verifyCallback.onResult(false);
        }
    }

    /**
     * The Token is built from SessionManager2 when this method is called, so logout() must call it
     * before clearing the session, or the request would carry the cleared values.
     */
    private void logoutRemote(final LogoutCallback verifyCallback) {
        RetrofitProvider.getService(LoginApiRx.class)
                .logout(new Token(SessionManager2.getInstance().getRefreshToken(), SessionManager2.getInstance().getToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onLogoutSuccess(verifyCallback), throwable -> onLogoutFailure(verifyCallback, throwable));
    }

    /**
     * Sends the contact fields of verify to the contact check. With a Response return type, HTTP
     * error codes arrive here as a Response, and only transport or IO failures reach the failure
     * handler.
     */
    public void verifyContact(Verify verify, final VerifyCallback verifyCallback) {
        contactDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .verifyCheckContact(verify.getContactType(), verify.getCountryCodeId(), verify.getPhone(), verify.getEmail())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onVerifyCheckResponse(verifyCallback, response), throwable -> onVerifyCheckFailure(verifyCallback, throwable));
    }

    public void cancel() {
        if (contactDisposable != null) {
            contactDisposable.dispose();
        }
    }

    /**
     * Every failure path ends in onVerifyError(null): the throwable is only printed, so a caller
     * cannot tell a network failure from an unreadable error body.
     */
    public void deliverError(Throwable throwable, VerifyCallback verifyCallback) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        if (verifyCallback != null) {
            verifyCallback.onVerifyError(null);
        }
    }

    /**
     * Routes by HTTP status. A readable 400 body gives onVerifyError with the parsed error, and
     * any other code of 400 or more gives onVerifyError(null) through deliverError. Anything below
     * 400 gives onSuccess with the body. For example, 404 ends in onVerifyError(null) and 200 in
     * onSuccess(body).
     */
    public void deliverResponse(Response<?> response, VerifyCallback verifyCallback) {
        // A 400 response carries a VerifyError in its error body.
        if (response.code() == 400) {
            try {
                // The error body can be read only once. If reading fails, control falls through to
                // the code >= 400 branch and the callback gets null.
                VerifyError error = JsonUtils.fromJsonClass(response.errorBody().string(), VerifyError.class);
                if (verifyCallback != null) {
                    verifyCallback.onVerifyError(error);
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (response.code() >= 400) {
            deliverError(null, verifyCallback);
        } else {
            if (verifyCallback != null) {
                verifyCallback.onSuccess(response.body());
            }
        }
    }

    /**
     * Same flow as verifyContact against the login contact check, and it shares contactDisposable
     * with it.
     */
    public void loginContact(Verify verify, final VerifyCallback verifyCallback) {
        contactDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .loginCheckContact(verify.getContactType(), verify.getCountryCodeId(), verify.getPhone(), verify.getEmail())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoginCheckResponse(verifyCallback, response), throwable -> onLoginCheckFailure(verifyCallback, throwable));
    }


    /**
     * Local teardown runs as soon as the remote call is started, without waiting for it;
     * logoutCallback later reports only whether the server call succeeded.
     */
    public void logout(FragmentActivity activity, LogoutCallback logoutCallback) {
        logoutRemote(logoutCallback);
        ActivityNavigator.finishAll(activity);
        SessionManager2.getInstance().clear();
        PushManager.setState(activity, 0);
        UserManager.getInstance().clear(activity);
        LoginManager.getInstance().logOut();
        // The Google client is signed out only when the stored login type equals 1.
        if (LoginSettings.getInstance().getLoginType() == 1) {
            GoogleSignInHelper.getInstance().signOut();
        }
        // A null callback means no completion signal; flush() then writes the cookie store to
        // persistent storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        LockSettings.setLockEnabled(activity, false);
        LockManager.clearLock(activity);
        PointPrefs.from(activity).remove("payment_manager_last_payment_method");
    }

    /**
     * The clears must stay ahead of save and saveUser, or they would wipe the new token and user
     * just stored.
     */
    public void completeLogin(Context context, Token token, boolean isSocialLogin) {
        SessionManager2.getInstance().clear();
        PushManager.setState(context, 0);
        UserManager.getInstance().clear(context);
        SessionManager2.getInstance().save(token);
        PointPrefs.from(context).put("cache_key_is_social_login", isSocialLogin, true);
        PointPrefs.from(context).putValue("cache_key_flag_update_favourite", Boolean.TRUE);
        UserManager.getInstance().saveUser(token.getUser());
        // Started only after the token and user are stored; the code it returns is written to
        // PointPrefs later, on the main thread.
        fetchInviteCode(context);
        // Posted last, so by the time subscribers handle it the new session, user and flags are
        // already saved.
        EventBus.getDefault().post(new LoginEvent(ActivityNavigator.getChannel(), ActivityNavigator.getUniqueId()));
    }

    /**
     * Receives true when the server logout completed and false when it failed; local state is
     * cleared in both cases.
     */
    public interface LogoutCallback {

        void onResult(boolean success);

    }

}
