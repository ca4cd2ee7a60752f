/*
 * Turns a stream of Retrofit Responses into a stream of their bodies. A 2xx response emits its
 * body. Any other status ends the stream with an HttpException built from that response. After
 * that error, the terminated flag swallows the onComplete that the upstream still sends. The
 * upstream's Disposable is handed straight to the downstream, so disposing it cancels the call.
 */
package rxadapter;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

final class ResultBodyAdapter<T> extends Observable<T> {
    private final Observable<Response<T>> upstream;

    ResultBodyAdapter(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override protected void subscribeActual(Observer<? super T> observer) {
        upstream.subscribe(new ResultBodyObserver<T>(observer));
    }

    private static class ResultBodyObserver<R> implements Observer<Response<R>> {
        private final Observer<? super R> downstream;
        /**
         * True once onNext has turned a failed response into an error; later terminal signals from
         * upstream are then not forwarded.
         */
        private boolean terminated;

        ResultBodyObserver(Observer<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override public void onSubscribe(Disposable disposable) {
            downstream.onSubscribe(disposable);
        }

        @Override public void onNext(Response<R> response) {
            // Retrofit's isSuccessful means a status code from 200 to 299; for example 404 or 500
            // takes the error branch.
            if (response.isSuccessful()) {
                downstream.onNext(response.body());
            } else {
                // Set before onError so the upstream's following onComplete is dropped instead of
                // reaching a terminated observer.
                terminated = true;
                Throwable t = new HttpException(response);
                try {
                    downstream.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }

        @Override public void onComplete() {
            if (!terminated) {
                downstream.onComplete();
            }
        }

        @Override public void onError(Throwable throwable) {
            // An upstream error before any failed response is forwarded unchanged.
            if (!terminated) {
                downstream.onError(throwable);
            } else {
                // This should never happen! onNext handles and forwards errors automatically.
                Throwable broken = new AssertionError(
                    "This should never happen! Report as a bug with the full stacktrace.");
                broken.initCause(throwable);
                RxJavaPlugins.onError(broken);
            }
        }
    }
}
