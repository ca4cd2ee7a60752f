package rxadapter;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.HttpException;

import vf.l_2;
import vf.q;

/**
 * Emits only response bodies. When response.f() is false, the response becomes an HttpException
 * error.
 */
final class ResultBodyAdapter<T> extends l_2<T> {
    private final l_2<Response<T>> upstream;

    ResultBodyAdapter(l_2<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override protected void M(q<? super T> observer) {
        upstream.c(new ResultBodyObserver<T>(observer));
    }

    private static class ResultBodyObserver<R> implements q<Response<R>> {
        private final q<? super R> downstream;
        /**
         * Set once an error has been sent for a response. Later upstream terminal events are then
         * dropped, so downstream sees exactly one.
         */
        private boolean terminated;

        ResultBodyObserver(q<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override public void a(zf.b_2 disposable) {
            downstream.a(disposable);
        }

        @Override public void b(Response<R> response) {
            if (response.f()) {
                downstream.b(response.a());
            } else {
                // This is set before onError, so upstream's following onComplete is swallowed.
                terminated = true;
                Throwable t = new HttpException(response);
                try {
                    downstream.onError(t);
                } catch (Throwable inner) {
                    ag.a_2.b(inner);
                    // The original error travels with the one onError threw, wrapped in a
                    // CompositeException.
                    hg.a_2.p(new CompositeException(t, inner));
                }
            }
        }

        @Override public void onComplete() {
            if (!terminated) {
                downstream.onComplete();
            }
        }

        @Override public void onError(Throwable throwable) {
            if (!terminated) {
                downstream.onError(throwable);
            } else {
                // This should never happen! onNext handles and forwards errors automatically.
                Throwable broken = new AssertionError(
                    "This should never happen! Report as a bug with the full stacktrace.");
                broken.initCause(throwable);
                hg.a_2.p(broken);
            }
        }
    }
}
