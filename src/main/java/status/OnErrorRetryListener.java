package status;

/** Called when the user taps an error view to try again. */
public interface OnErrorRetryListener {
    void onRetry();
}
