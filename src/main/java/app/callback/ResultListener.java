package app.callback;

/** Receives the result of a finished request. */
public interface ResultListener<T> {
    void onResult(T result);
}
