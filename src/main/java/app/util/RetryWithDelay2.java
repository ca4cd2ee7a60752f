/*
 * Retry policy for RxJava's retryWhen: each error from the source becomes either a delay, after
 * which the source is resubscribed, or the same error once the retry budget is used up.
 */
package app.util;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

/**
 * Retry with delay.
 */
public class RetryWithDelay2 implements Function<Flowable<? extends Throwable>, Flowable<?>> {
    private final int maxRetries;
    private final long delayMillis;
    private int retryCount;

    public RetryWithDelay2(final int maxRetries, final long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryCount = 0;
    }

    private Flowable nextAttempt(Throwable throwable) throws Exception {
        // The post-increment counts every error this instance sees. With maxRetries 2, errors one
        // and two see 0 and 1 and wait delayMillis, while the third sees 2 and is passed on.
        if (retryCount++ < maxRetries) {
            return Flowable
                    .timer(delayMillis, TimeUnit.MILLISECONDS);
        }
        return Flowable.error(throwable);
    }

    @Override
    public Flowable<?> apply(final Flowable<? extends Throwable> attempts) {
        return attempts.flatMap(throwable -> nextAttempt(throwable));
    }
}
