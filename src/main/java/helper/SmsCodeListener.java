/*
 * Holds one callback for codes read from SMS; SmsCodeReader passes each code to deliver, which
 * drops it while no callback is set.
 */
package helper;

/** Receives the verification code read from an incoming SMS. */
public class SmsCodeListener {
    public interface OnCodeReceived {
        void onCodeReceived(String code);
    }

    private OnCodeReceived onCodeReceived;

    public SmsCodeListener setOnCodeReceived(OnCodeReceived onCodeReceived) {
        this.onCodeReceived = onCodeReceived;
        return this;
    }

    /**
     * Same as setOnCodeReceived: a later call replaces the callback, and this is returned for
     * chaining.
     */
    public SmsCodeListener setCallback(OnCodeReceived callback) {
        return setOnCodeReceived(callback);
    }

    void deliver(String code) {
        if (onCodeReceived != null) {
            onCodeReceived.onCodeReceived(code);
        }
    }
}
