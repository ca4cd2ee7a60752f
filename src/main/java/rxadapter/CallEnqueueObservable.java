package rxadapter;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vf.l_2;
import vf.q;

/**
 * Runs the call through Callback handling. Each subscriber gets its own clone, because a Retrofit
 * Call can only be run once.
 */
final class CallEnqueueObservable<T> extends l_2<Response<T>> {
    private final Call<T> originalCall;

    CallEnqueueObservable(Call<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override protected void M(final q<? super Response<T>> observer) {
        // Clone the call for each new observer.
        Call<T> call = originalCall.clone();
        CallEnqueueDisposable<T> parent = new CallEnqueueDisposable<T>(call, observer);
        // The disposable reaches the observer before the request starts. Disposing at once means
        // nothing is enqueued.
        observer.a(parent);
        if (!parent.d()) {
            call.F(parent);
        }
    }

    private static final class CallEnqueueDisposable<T> implements zf.b_2, Callback<T> {
        private final Call<?> call;
        private final q<? super Response<T>> observer;
        private volatile boolean disposed;
        boolean terminated = false;

        CallEnqueueDisposable(Call<?> call, q<? super Response<T>> observer) {
            this.call = call;
            this.observer = observer;
        }

        @Override
        public void c() {
            // The flag is set before cancel, so callbacks triggered by the cancel see disposed and
            // stay silent.
            disposed = true;
            call.cancel();
        }

        @Override public boolean d() {
            return disposed;
        }

        @Override public void onFailure(Call<T> call, Throwable t) {
            if (call.i()) return;
            try {
                observer.onError(t);
            } catch (Throwable inner) {
                ag.a_2.b(inner);
                hg.a_2.p(new CompositeException(t, inner));
            }
        }

        @Override public void onResponse(Call<T> call, Response<T> response) {
            if (disposed) {
                return;
            }

            try {
                observer.b(response);
                if (!disposed) {
                    // This is set before onComplete. An exception thrown from onComplete then goes
                    // to hg.a_2.p instead of a second terminal onError.
                    terminated = true;
                    observer.onComplete();
                }
            } catch (Throwable t) {
                ag.a_2.b(t);
                if (terminated) {
                    hg.a_2.p(t);
                } else if (!disposed) {
                    try {
                        observer.onError(t);
                    } catch (Throwable inner) {
                        ag.a_2.b(inner);
                        hg.a_2.p(new CompositeException(t, inner));
                    }
                }
            }
        }
    }
}
