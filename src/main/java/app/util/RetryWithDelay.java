package app.util;

import bg.e_2;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements
        e_2<vf.e_2<? extends Throwable>, vf.e_2<?>> {

  private final int maxRetries;
  private final long delayMillis;
  /**
   * Kept for the life of the instance and not reset between sequences.
   */
  private int retryCount;

  public RetryWithDelay(final int maxRetries, final long delayMillis) {

    this.maxRetries = maxRetries;
    this.delayMillis = delayMillis;
    this.retryCount = 0;
  }

  @Override
  public vf.e_2<?> apply(final vf.e_2<? extends Throwable> attempts) throws Exception {

    return attempts
        .j(throwable -> onRetry(throwable));
  }

  private vf.e_2<?> onRetry(final Throwable throwable) throws Exception {

    // Post-increment: the first maxRetries errors each pass delayMillis to vf.e_2.D, later ones
    // pass the throwable to vf.e_2.g.
    if (this.retryCount++ < maxRetries) {
        return vf.e_2.D(
                delayMillis, TimeUnit.MILLISECONDS);
    }

    return vf.e_2.g(throwable);
  }
}
