package retrofit2;

import java.io.IOException;

/** An invocation of a Retrofit method that sends a request to a webserver and returns a response. */
public interface Call<T> extends Cloneable {

  /**
   * Synchronously sends the request and returns its response.
   */
  Response<T> execute() throws IOException;

  /**
   * Asynchronously send the request and notify callback of its response or if an error occurred
   * talking to the server, creating the request, or processing the response.
   */
  void enqueue(Callback<T> callback);

  /**
   * Cancels the request, if possible. Requests that are already complete cannot be canceled.
   */
  void cancel();

  /**
   * Returns true if this call has been canceled.
   */
  boolean isCanceled();

  /**
   * Create a new, identical call to this one which can be enqueued or executed even if this call
   * has already been.
   */
  Call<T> clone();

  /**
   * Returns the original request that initiated this call.
   */
  okhttp3.Request request();
}
