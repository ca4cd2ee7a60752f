package rxadapter;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Response;

import vf.l_2;
import vf.q;

/**
 * Turns upstream errors into Result items followed by onComplete, so downstream normally never
 * sees onError.
 */
final class ResultObservable<T> extends l_2<Result<T>> {
    private final l_2<Response<T>> upstream;

    ResultObservable(l_2<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override protected void M(q<? super Result<T>> observer) {
        upstream.c(new ResultObserver<T>(observer));
    }

    private static class ResultObserver<R> implements q<Response<R>> {
        private final q<? super Result<R>> downstream;

        ResultObserver(q<? super Result<R>> downstream) {
            this.downstream = downstream;
        }

        @Override public void a(zf.b_2 disposable) {
            downstream.a(disposable);
        }

        @Override public void b(Response<R> response) {
            downstream.b(Result.response(response));
        }

        @Override public void onComplete() {
            downstream.onComplete();
        }

        @Override public void onError(Throwable throwable) {
            Result<R> result = Result.error(throwable);
            try {
                downstream.b(result);
            } catch (Throwable t) {
                try {
                    downstream.onError(t);
                } catch (Throwable inner) {
                    ag.a_2.b(inner);
                    hg.a_2.p(new CompositeException(t, inner));
                }
                return;
            }
            downstream.onComplete();
        }
    }
}
