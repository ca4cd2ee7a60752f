/*
 * Handles sign-in through an external social account: logging in, registering, sending and
 * checking a verify code, and checking a contact. The verify and contact checks also carry a
 * social id. Every request runs on the io scheduler, returns on the main thread and stores its own
 * Disposable. Each Response goes through the base deliverResponse, so only a readable 400 gives a
 * parsed VerifyError. cancel() disposes all five of this class's subscriptions but not the base
 * contactDisposable.
 */
package login;

import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.SocialLoginRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.SocialRegisterRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;

import app.net.RetrofitProvider;
import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

public class SocialLoginPresenter extends BaseLoginPresenter {

    /**
     * Five independent slots, one per request kind; each new call of a kind replaces its slot, and
     * cancel() reaches only the latest one.
     */
    private Disposable socialLoginDisposable;
    private Disposable socialRegisterDisposable;
    private Disposable socialSendCodeDisposable;
    private Disposable socialVerifyDisposable;
    private Disposable socialContactDisposable;

    /**
     * Each response handler below forwards to deliverResponse and each failure handler to
     * deliverError; they differ only in the request they serve.
     */
    private void onSocialLoginResponse(VerifyCallback verifyCallback, Response<?> response)
            throws Exception {
        deliverResponse(response, verifyCallback);
    }

    private void onSocialLoginFailure(VerifyCallback verifyCallback, Throwable throwable)
            throws Exception {
        deliverError(throwable, verifyCallback);
    }

    private void onSocialRegisterResponse(VerifyCallback verifyCallback, Response<?> response)
            throws Exception {
        deliverResponse(response, verifyCallback);
    }

    private void onSocialRegisterFailure(VerifyCallback verifyCallback, Throwable throwable)
            throws Exception {
        deliverError(throwable, verifyCallback);
    }

    private void onSocialSendCodeResponse(VerifyCallback verifyCallback, Response<?> response)
            throws Exception {
        deliverResponse(response, verifyCallback);
    }

    private void onSocialSendCodeFailure(VerifyCallback verifyCallback, Throwable throwable)
            throws Exception {
        deliverError(throwable, verifyCallback);
    }

    private void onSocialContactResponse(VerifyCallback verifyCallback,
                                         Response<?> response) throws Exception {
        deliverResponse(response, verifyCallback);
    }

    private void onSocialContactFailure(VerifyCallback verifyCallback,
                                        Throwable throwable) throws Exception {
        deliverError(throwable, verifyCallback);
    }

    private void onSocialVerifyResponse(VerifyCallback verifyCallback,
                                        Response<?> response) throws Exception {
        deliverResponse(response, verifyCallback);
    }

    private void onSocialVerifyFailure(VerifyCallback verifyCallback,
                                       Throwable throwable) throws Exception {
        deliverError(throwable, verifyCallback);
    }

    /**
     * Sends the social login request; the caller gets onSuccess(body) for codes below 400.
     */
    public void loginWithSocial(SocialLoginRequest socialLoginRequest,
                                final VerifyCallback verifyCallback) {
        socialLoginDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .socialLogin(socialLoginRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSocialLoginResponse(verifyCallback, response), throwable -> onSocialLoginFailure(verifyCallback, throwable));
    }

    /**
     * Registers from social sign-in data; a 403 here ends in onVerifyError(null), because this
     * class keeps the base routing.
     */
    public void registerWithSocial(SocialRegisterRequest socialRegisterRequest,
                                   final VerifyCallback verifyCallback) {
        socialRegisterDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .socialRegister(socialRegisterRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSocialRegisterResponse(verifyCallback, response), throwable -> onSocialRegisterFailure(verifyCallback, throwable));
    }

    /**
     * Requests a verify code for the social flow; transport failures end in onVerifyError(null).
     */
    public void sendSocialVerifyCode(Verify verify, final VerifyCallback verifyCallback) {
        socialSendCodeDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .socialSendVerifyCode(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSocialSendCodeResponse(verifyCallback, response), throwable -> onSocialSendCodeFailure(verifyCallback, throwable));
    }

    /**
     * socialId goes ahead of the contact fields taken from verify, and each field is passed as
     * whatever verify holds.
     */
    public void verifySocialContact(String socialId, Verify verify,
                                    final VerifyCallback verifyCallback) {
        socialContactDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .socialVerifyCheckContact(socialId, verify.getContactType(), verify.getCountryCodeId(), verify.getPhone(), verify.getEmail())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSocialContactResponse(verifyCallback, response), throwable -> onSocialContactFailure(verifyCallback, throwable));
    }

    /**
     * Sends the whole verify object with socialId, whereas verifySocialContact splits it into
     * separate fields.
     */
    public void verifySocial(String socialId, Verify verify, final VerifyCallback verifyCallback) {
        socialVerifyDisposable = RetrofitProvider.getService(LoginApiRx.class)
                .socialVerify(socialId, verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSocialVerifyResponse(verifyCallback, response), throwable -> onSocialVerifyFailure(verifyCallback, throwable));
    }

    @Override
    public void cancel() {
        if (socialLoginDisposable != null) {
            socialLoginDisposable.dispose();
        }
        if (socialRegisterDisposable != null) {
            socialRegisterDisposable.dispose();
        }
        if (socialSendCodeDisposable != null) {
            socialSendCodeDisposable.dispose();
        }
        if (socialVerifyDisposable != null) {
            socialVerifyDisposable.dispose();
        }
        if (socialContactDisposable != null) {
            socialContactDisposable.dispose();
        }
    }

}
