/*
 * Synchronous counterpart of the enqueue observable: the subscribing thread runs call.execute on a
 * fresh clone and blocks until the Response arrives. The observer then receives it followed by
 * onComplete. Disposing sets a flag and cancels the call; every emission checks that flag first.
 * An exception from onComplete, or from an observer that throws inside onError, is routed to
 * RxJavaPlugins.onError.
 */
package rxadapter;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Call;
import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

final class CallExecuteObservable<T> extends Observable<Response<T>> {
    private final Call<T> originalCall;

    CallExecuteObservable(Call<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override protected void subscribeActual(Observer<? super Response<T>> observer) {
        // Clone the call for each new observer.
        Call<T> call = originalCall.clone();
        CallExecuteDisposable disposable = new CallExecuteDisposable(call);
        observer.onSubscribe(disposable);
        // Disposed during onSubscribe, so the request is never executed.
        if (disposable.isDisposed()) {
            return;
        }

        boolean terminated = false;
        try {
            // Blocks this thread; a dispose from another thread cancels the call so execute
            // throws, and the disposed check in the catch keeps that error silent.
            Response<T> response = call.execute();
            if (!disposable.isDisposed()) {
                observer.onNext(response);
            }
            // Checked again because the observer may dispose inside onNext.
            if (!disposable.isDisposed()) {
                // Set before onComplete so that an exception thrown there is not sent as a second
                // terminal onError.
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            if (terminated) {
                RxJavaPlugins.onError(t);
            } else if (!disposable.isDisposed()) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }
    }

    private static final class CallExecuteDisposable implements Disposable {
        private final Call<?> call;
        private volatile boolean disposed;

        CallExecuteDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            disposed = true;
            call.cancel();
        }

        @Override public boolean isDisposed() {
            return disposed;
        }
    }
}
