package logging;

import timber.log.Timber;

/** The app's static logging facade over Timber. */
public class Logger {

    public static void info(String message) {
        Timber.i(message);
    }
}
