/*
 * Receives presenter results on the main thread: either a response body or a verify error.
 */
package login;

import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;

public interface VerifyCallback {

    void onSuccess(Object object);

    /**
     * verifyError is null for transport failures and unparsed error codes.
     */
    void onVerifyError(VerifyError verifyError);

}
