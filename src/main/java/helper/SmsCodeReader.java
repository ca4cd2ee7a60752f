/*
 * Listens for received-SMS broadcasts between start and stop, and gives the first 4-to-6-digit
 * number of a message to the listener's callback. start registers on the context given to create;
 * stop unregisters only while a listener is held, so a second stop does nothing.
 */
package helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the verification code (4 to 6 digits) from SMS arriving while started. Without the SMS
 * permission no broadcast arrives and the user types the code.
 */
public class SmsCodeReader extends BroadcastReceiver {
    /**
     * There must be no digit on either side, so "code 1234 sent" gives 1234, while a run of seven
     * digits matches nowhere.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private final Context context;
    private SmsCodeListener listener;

    private SmsCodeReader(Context context) {
        this.context = context;
    }

    public static SmsCodeReader create(Context context) {
        return new SmsCodeReader(context);
    }

    public void start(SmsCodeListener listener) {
        this.listener = listener;
        context.registerReceiver(this, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    }

    public void stop() {
        if (listener != null) {
            listener = null;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Parts of one broadcast are checked in order; the first that holds a code ends the scan.
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            // String.valueOf turns a null body into the text "null", which holds no digits.
            Matcher matcher = CODE.matcher(String.valueOf(message.getMessageBody()));
            if (matcher.find() && listener != null) {
                listener.deliver(matcher.group(1));
                return;
            }
        }
    }
}
