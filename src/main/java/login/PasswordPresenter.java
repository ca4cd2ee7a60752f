/*
 * Runs the password flow's three requests: posting a password, sending a password verify code, and
 * checking that code. Each runs on the io scheduler and delivers on the main thread. Every outcome
 * goes through the base deliverResponse or deliverError, so only a readable 400 yields a parsed
 * VerifyError. A 403 or any other error code gives onVerifyError(null). cancel() disposes the
 * three subscriptions this class holds.
 */
package login;

import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;

import app.net.RetrofitProvider;
import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

public class PasswordPresenter extends BaseLoginPresenter {

    /**
     * One Disposable per request kind; repeating a request replaces the stored one, and cancel()
     * then reaches only the newer call.
     */
    private Disposable postPasswordDisposable;
    private Disposable sendCodeDisposable;
    private Disposable verifyDisposable;

    private void onPostPasswordResponse(VerifyCallback verifyCallback, Response<?> response)
            throws Exception {
        deliverResponse(response, verifyCallback);
    }

    private void onPostPasswordFailure(VerifyCallback verifyCallback, Throwable throwable)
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

    private void onVerifyResponse(VerifyCallback verifyCallback, Response<?> response)
            throws Exception {
        deliverResponse(response, verifyCallback);
    }

    private void onVerifyFailure(VerifyCallback verifyCallback, Throwable throwable)
            throws Exception {
        deliverError(throwable, verifyCallback);
    }

    /**
     * Posts verify to the password endpoint; the base deliverResponse routes the result.
     */
    public void postPassword2(Verify verify, final VerifyCallback verifyCallback) {
        postPasswordDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .postPassword(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPostPasswordResponse(verifyCallback, response), throwable -> onPostPasswordFailure(verifyCallback, throwable));
    }

    /**
     * Requests a verify code for the password flow; a readable 400 gives the parsed VerifyError.
     */
    public void sendPasswordVerifyCode(Verify verify, final VerifyCallback verifyCallback) {
        sendCodeDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .passwordSendVerifyCode(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSendCodeResponse(verifyCallback, response), throwable -> onSendCodeFailure(verifyCallback, throwable));
    }

    /**
     * Checks a verify code for the password flow; on a code below 400 the response body goes to
     * onSuccess.
     */
    public void verifyPassword(Verify verify, final VerifyCallback verifyCallback) {
        verifyDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .passwordVerify(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onVerifyResponse(verifyCallback, response), throwable -> onVerifyFailure(verifyCallback, throwable));
    }

    @Override
    public void cancel() {
        if (postPasswordDisposable != null) {
            postPasswordDisposable.dispose();
        }
        if (sendCodeDisposable != null) {
            sendCodeDisposable.dispose();
        }
        if (verifyDisposable != null) {
            verifyDisposable.dispose();
        }
    }

}
