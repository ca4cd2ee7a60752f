/*
 * Sends and checks verify codes through the verify endpoints, with one variant that passes a token
 * to the endpoint. Both send calls share sendCodeDisposable, so starting either one replaces the
 * other's subscription. All results go through the base deliverResponse and deliverError. cancel()
 * disposes only the send and verify subscriptions.
 */
package login;

import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;

import app.net.RetrofitProvider;
import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

public class VerifyPresenter extends BaseLoginPresenter {

    /**
     * Shared by sendVerifyCode and sendVerifyCodeWithAuth, so only the latest send request can be
     * cancelled.
     */
    private Disposable sendCodeDisposable;
    private Disposable verifyDisposable;

    private void onSendCodeResponse(VerifyCallback verifyCallback, Response<?> response)
            throws Exception {
        deliverResponse(response, verifyCallback);
    }

    private void onSendCodeFailure(VerifyCallback verifyCallback, Throwable throwable)
            throws Exception {
        deliverError(throwable, verifyCallback);
    }

    private void onSendCodeWithAuthResponse(VerifyCallback verifyCallback,
                                            Response<?> response) throws Exception {
        deliverResponse(response, verifyCallback);
    }

    private void onSendCodeWithAuthFailure(VerifyCallback verifyCallback,
                                           Throwable throwable) throws Exception {
        deliverError(throwable, verifyCallback);
    }

    private void onVerifyResponse(VerifyCallback verifyCallback, Response<?> response)
            throws Exception {
        deliverResponse(response, verifyCallback);
    }

    private void onVerifyFailure(VerifyCallback verifyCallback, Throwable throwable)
            throws Exception {
        deliverError(throwable, verifyCallback);
    }

    /**
     * Requests a verify code without a caller-supplied token.
     */
    public void sendVerifyCode(Verify verify, final VerifyCallback verifyCallback) {
        sendCodeDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .verifySendVerifyCode(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSendCodeResponse(verifyCallback, response), throwable -> onSendCodeFailure(verifyCallback, throwable));
    }

    /**
     * token is passed to the endpoint unchanged with no check here, and this call overwrites any
     * sendCodeDisposable set by sendVerifyCode.
     */
    public void sendVerifyCodeWithAuth(String token, Verify verify, VerifyCallback verifyCallback) {
        sendCodeDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .verifySendVerifyCodeWithAuth(token, verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSendCodeWithAuthResponse(verifyCallback, response), throwable -> onSendCodeWithAuthFailure(verifyCallback, throwable));
    }

    /**
     * Checks the code in verify; on a code below 400 the response body goes to onSuccess.
     */
    public void verify2(Verify verify, final VerifyCallback verifyCallback) {
        verifyDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .verify(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onVerifyResponse(verifyCallback, response), throwable -> onVerifyFailure(verifyCallback, throwable));
    }

    @Override
    public void cancel() {
        if (sendCodeDisposable != null) {
            sendCodeDisposable.dispose();
        }
        if (verifyDisposable != null) {
            verifyDisposable.dispose();
        }
    }

}
