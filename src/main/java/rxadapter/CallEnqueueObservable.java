/*
 * Turns a Retrofit Call into an Observable that emits one Response from an asynchronous enqueue
 * and then completes, or errors. Each subscriber gets a clone of the call. The per-subscription
 * object acts both as the Disposable given to the observer and as the Retrofit Callback, so
 * dispose cancels the HTTP call and the callbacks check the disposed or cancelled state before
 * emitting. An exception thrown by the observer itself goes to RxJavaPlugins.onError once the
 * stream can no longer take an error signal.
 */
package rxadapter;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

final class CallEnqueueObservable<T> extends Observable<Response<T>> {
    private final Call<T> originalCall;

    CallEnqueueObservable(Call<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override protected void subscribeActual(final Observer<? super Response<T>> observer) {
        // Clone the call for each new observer.
        Call<T> call = originalCall.clone();
        CallEnqueueDisposable<T> parent = new CallEnqueueDisposable<T>(call, observer);
        // onSubscribe runs before enqueue, so an observer that disposes at once prevents the
        // request from being sent.
        observer.onSubscribe(parent);
        if (!parent.isDisposed()) {
            call.enqueue(parent);
        }
    }

    private static final class CallEnqueueDisposable<T> implements Disposable, Callback<T> {
        private final Call<?> call;
        private final Observer<? super Response<T>> observer;
        private volatile boolean disposed;
        /**
         * Set just before onComplete; it is only read and written inside onResponse.
         */
        boolean terminated = false;

        CallEnqueueDisposable(Call<?> call, Observer<? super Response<T>> observer) {
            this.call = call;
            this.observer = observer;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Cancelling makes Retrofit report through onFailure with a cancelled call, and
            // onFailure drops that.
            call.cancel();
        }

        @Override public boolean isDisposed() {
            return disposed;
        }

        @Override public void onFailure(Call<T> call, Throwable t) {
            // A failure caused by dispose is not reported, since the observer no longer wants
            // signals.
            if (call.isCanceled()) return;
            try {
                observer.onError(t);
            } catch (Throwable inner) {
                Exceptions.throwIfFatal(inner);
                RxJavaPlugins.onError(new CompositeException(t, inner));
            }
        }

        @Override public void onResponse(Call<T> call, Response<T> response) {
            if (disposed) {
                return;
            }

            try {
                observer.onNext(response);
                // onNext may have disposed the stream; completion is then skipped.
                if (!disposed) {
                    // This is set before onComplete. An exception thrown from onComplete then goes
                    // to RxJavaPlugins.onError instead of a second terminal onError.
                    terminated = true;
                    observer.onComplete();
                }
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                if (terminated) {
                    RxJavaPlugins.onError(t);
                } else if (!disposed) {
                    try {
                        observer.onError(t);
                    } catch (Throwable inner) {
                        Exceptions.throwIfFatal(inner);
                        RxJavaPlugins.onError(new CompositeException(t, inner));
                    }
                }
            }
        }
    }
}
