/*
 * Drives sign-up: checking a contact, sending a registration verify code, and registering with a
 * RegisterRequest. Each call stores its own Disposable and routes through the base deliverResponse
 * or deliverError. Callers get onSuccess(body) below 400, a parsed VerifyError for a readable 400,
 * and onVerifyError(null) for anything else. cancel() disposes these three subscriptions only.
 */
package login;

import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.RegisterRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;

import app.net.RetrofitProvider;
import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

public class RegisterPresenter extends BaseLoginPresenter {

    /**
     * Separate slots so cancel() can stop each request kind; a repeated call replaces its slot.
     */
    private Disposable registerDisposable;
    private Disposable sendCodeDisposable;
    private Disposable checkContactDisposable;

    private void onRegisterResponse(VerifyCallback verifyCallback, Response<?> response)
            throws Exception {
        deliverResponse(response, verifyCallback);
    }

    private void onRegisterFailure(VerifyCallback verifyCallback, Throwable throwable)
            throws Exception {
        deliverError(throwable, verifyCallback);
    }

    private void onCheckContactResponse(VerifyCallback verifyCallback, Response<?> response) throws Exception {
        deliverResponse(response, verifyCallback);
    }

    private void onCheckContactFailure(VerifyCallback verifyCallback, Throwable throwable) throws Exception {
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
     * The success body is handed to onSuccess as an Object, so callers must cast it to the type
     * LoginApiRx declares.
     */
    public void register(RegisterRequest registerRequest, final VerifyCallback verifyCallback) {
        registerDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .registerAndLogin(registerRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRegisterResponse(verifyCallback, response), throwable -> onRegisterFailure(verifyCallback, throwable));
    }

    /**
     * Splits verify into contact type, country code id, phone and email, and passes each as
     * whatever verify holds.
     */
    public void checkContact(Verify verify, final VerifyCallback verifyCallback) {
        checkContactDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .registerCheckContact(verify.getContactType(), verify.getCountryCodeId(), verify.getPhone(), verify.getEmail())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCheckContactResponse(verifyCallback, response), throwable -> onCheckContactFailure(verifyCallback, throwable));
    }

    /**
     * Requests a verify code for registration; the result arrives on the main thread.
     */
    public void sendVerifyCode(Verify verify, final VerifyCallback verifyCallback) {
        sendCodeDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .registerSendVerifyCode(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSendCodeResponse(verifyCallback, response), throwable -> onSendCodeFailure(verifyCallback, throwable));
    }

    @Override
    public void cancel() {
        if (registerDisposable != null) {
            registerDisposable.dispose();
        }
        if (sendCodeDisposable != null) {
            sendCodeDisposable.dispose();
        }
        if (checkContactDisposable != null) {
            checkContactDisposable.dispose();
        }
    }

}
