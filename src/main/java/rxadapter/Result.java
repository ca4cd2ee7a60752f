package rxadapter;

import retrofit2.Response;

/**
 * Holds exactly one non-null value: a response or an error. Both factories reject null to keep
 * that true.
 */
public final class Result<T> {
    public static <T> Result<T> error(Throwable error) {
        if (error == null) throw new NullPointerException("error == null");
        return new Result<>(null, error);
    }

    public static <T> Result<T> response(Response<T> response) {
        if (response == null) throw new NullPointerException("response == null");
        return new Result<>(response, null);
    }

    private final Response<T> response;
    private final Throwable error;

    private Result(Response<T> response, Throwable error) {
        this.response = response;
        this.error = error;
    }

    /** The response received, or null if {@link #isError()} is true. */
    public Response<T> response() {
        return response;
    }

    /** The error experienced, or null if {@link #isError()} is false. */
    public Throwable error() {
        return error;
    }

    /** True if the request resulted in an error. */
    public boolean isError() {
        return error != null;
    }
}
