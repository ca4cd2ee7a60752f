package rxadapter;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Call;
import retrofit2.Response;

import vf.l_2;
import vf.q;

/**
 * Same contract as CallEnqueueObservable, but the response is obtained inside M by call.a().
 */
final class CallExecuteObservable<T> extends l_2<Response<T>> {
    private final Call<T> originalCall;

    CallExecuteObservable(Call<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override protected void M(q<? super Response<T>> observer) {
        // Clone the call for each new observer.
        Call<T> call = originalCall.clone();
        CallExecuteDisposable disposable = new CallExecuteDisposable(call);
        observer.a(disposable);
        // If the observer disposed during a, the request is never started.
        if (disposable.d()) {
            return;
        }

        boolean terminated = false;
        try {
            Response<T> response = call.a();
            // Disposal is checked again after the request, since it may have happened while
            // waiting.
            if (!disposable.d()) {
                observer.b(response);
            }
            if (!disposable.d()) {
                // This is set before onComplete, so a throw from onComplete is not also sent to
                // onError.
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            ag.a_2.b(t);
            if (terminated) {
                hg.a_2.p(t);
            } else if (!disposable.d()) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    ag.a_2.b(inner);
                    hg.a_2.p(new CompositeException(t, inner));
                }
            }
        }
    }

    private static final class CallExecuteDisposable implements zf.b_2 {
        private final Call<?> call;
        private volatile boolean disposed;

        CallExecuteDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public void c() {
            disposed = true;
            call.cancel();
        }

        @Override public boolean d() {
            return disposed;
        }
    }
}
