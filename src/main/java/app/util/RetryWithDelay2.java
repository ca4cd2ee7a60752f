package app.util;

import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

/**
 * Retry with delay.
 */
public class RetryWithDelay2 implements Function<Single<? extends Throwable>, Single<?>> {
    private final int maxRetries;
    private final long delayMillis;
    /**
     * Per instance and never reset, so one instance's retry budget is shared by every subscription
     * using it.
     */
    private int retryCount;

    public RetryWithDelay2(final int maxRetries, final long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryCount = 0;
    }

    private Single nextAttempt(Throwable throwable) throws Exception {
        // Post-increment: with maxRetries 3, the first three errors are delayed and the fourth is
        // passed on.
        if (retryCount++ < maxRetries) {
            return Single
                    .timer(delayMillis, TimeUnit.MILLISECONDS);
        }
        return Single.error(throwable);
    }

    @Override
    public Single<?> apply(final Single<? extends Throwable> attempts) {
        return attempts.flatMap(throwable -> nextAttempt(throwable));
    }
}
