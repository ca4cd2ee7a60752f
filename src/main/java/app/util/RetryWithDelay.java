/*
 * Serves as an RxJava retryWhen handler. Each upstream error becomes a timer, and when the timer
 * emits after delayMillis the source is subscribed again; an error past the limit ends the stream
 * with that error. With maxRetries 3, the fourth error is passed on.
 */
package app.util;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements
        Function<Flowable<? extends Throwable>, Flowable<?>> {

  private final int maxRetries;
  private final long delayMillis;
  /**
   * The count lives in the instance and is set to zero only in the constructor, so it is shared by
   * every stream the instance is applied to.
   */
  private int retryCount;

  public RetryWithDelay(final int maxRetries, final long delayMillis) {

    this.maxRetries = maxRetries;
    this.delayMillis = delayMillis;
    this.retryCount = 0;
  }

  @Override
  public Flowable<?> apply(final Flowable<? extends Throwable> attempts) throws Exception {

    return attempts
        .flatMap(throwable -> onRetry(throwable));
  }

  private Flowable<?> onRetry(final Throwable throwable) throws Exception {

    // Post-increment: the first maxRetries errors each pass delayMillis to Flowable.timer, later
    // ones pass the throwable to Flowable.error.
    if (this.retryCount++ < maxRetries) {
        return Flowable.timer(
                delayMillis, TimeUnit.MILLISECONDS);
    }

    return Flowable.error(throwable);
  }
}
