/*
 * Adds the login call and the login verify-code request to the base presenter, each tracked by its
 * own Disposable. Both results go through this class's deliverResponse, which also parses 403
 * bodies. A 403 therefore reaches onVerifyError with the server's VerifyError instead of null.
 * cancel() here disposes only these two subscriptions.
 */
package login;

import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;

import java.io.IOException;

import app.net.RetrofitProvider;
import app.util.JsonUtils;
import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

public class LoginPresenter extends BaseLoginPresenter {

    /**
     * Each field holds only the latest subscription of its kind; a second call overwrites it.
     */
    private Disposable loginDisposable;
    private Disposable sendCodeDisposable;

    private void onLoginResponse(VerifyCallback verifyCallback, Response<?> response)
            throws Exception {
        deliverResponse(response, verifyCallback);
    }

    private void onLoginFailure(VerifyCallback verifyCallback, Throwable throwable)
            throws Exception {
        deliverError(throwable, verifyCallback);
    }

    private void onSendCodeResponse(VerifyCallback verifyCallback, Response<?> response)
            throws Exception {
        deliverResponse(response, verifyCallback);
    }

    private void onSendCodeFailure(VerifyCallback verifyCallback, Throwable throwable)
            throws Exception {
        deliverError(throwable, verifyCallback);
    }

    /**
     * Sends verify to the login endpoint; the Response goes through the overridden deliverResponse
     * on the main thread.
     */
    public void login2(Verify verify, final VerifyCallback verifyCallback) {
        loginDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .login(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoginResponse(verifyCallback, response), throwable -> onLoginFailure(verifyCallback, throwable));
    }

    public void sendLoginVerifyCode(Verify verify, final VerifyCallback verifyCallback) {
        sendCodeDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .loginSendVerifyCode(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSendCodeResponse(verifyCallback, response), throwable -> onSendCodeFailure(verifyCallback, throwable));
    }

    @Override
    public void cancel() {
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
        if (sendCodeDisposable != null) {
            sendCodeDisposable.dispose();
        }
    }

    /**
     * Same routing as the base version, except that 403 is also parsed as a VerifyError. If
     * reading the body fails, the 400 or 403 falls to the >= 400 branch and the callback gets null.
     */
    @Override
    public void deliverResponse(Response<?> response, VerifyCallback verifyCallback) {
        // For login, a 403 response also carries a VerifyError.
        if (response.code() == 400 || response.code() == 403) {
            try {
                VerifyError error = JsonUtils.fromJsonClass(response.errorBody().string(), VerifyError.class);
                if (verifyCallback != null) {
                    verifyCallback.onVerifyError(error);
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // For example, 401 or 500 reach this branch and give onVerifyError(null), while 200 gives
        // onSuccess(body).
        if (response.code() >= 400) {
            deliverError(null, verifyCallback);
        } else {
            if (verifyCallback != null) {
                verifyCallback.onSuccess(response.body());
            }
        }
    }

}
