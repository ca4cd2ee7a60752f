/*
 * Wraps every upstream signal in a Result so that subscribers get network and HTTP failures as
 * items instead of errors. Each Response, whether successful or not, becomes Result.response. An
 * upstream error becomes Result.error, emitted as an item and followed by onComplete. Only an
 * exception thrown by the downstream while taking that error item reaches onError.
 */
package rxadapter;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

final class ResultObservable<T> extends Observable<Result<T>> {
    private final Observable<Response<T>> upstream;

    ResultObservable(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override protected void subscribeActual(Observer<? super Result<T>> observer) {
        upstream.subscribe(new ResultObserver<T>(observer));
    }

    private static class ResultObserver<R> implements Observer<Response<R>> {
        private final Observer<? super Result<R>> downstream;

        ResultObserver(Observer<? super Result<R>> downstream) {
            this.downstream = downstream;
        }

        @Override public void onSubscribe(Disposable disposable) {
            downstream.onSubscribe(disposable);
        }

        @Override public void onNext(Response<R> response) {
            // Non-2xx responses are wrapped as well, so isError stays false for them; callers
            // inspect the response code themselves.
            downstream.onNext(Result.response(response));
        }

        @Override public void onComplete() {
            downstream.onComplete();
        }

        @Override public void onError(Throwable throwable) {
            // Turns the failure into an ordinary item, for example an IOException on a dropped
            // connection, and then completes normally.
            Result<R> result = Result.error(throwable);
            try {
                downstream.onNext(result);
            } catch (Throwable t) {
                try {
                    downstream.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
                // Stops here so that onComplete is not sent after onError.
                return;
            }
            downstream.onComplete();
        }
    }
}
