/*
 * Retrofit CallAdapter that turns each Call into the RxJava type described by the flags given at
 * construction. adapt builds a pipeline in a fixed order. First it picks an asynchronous (enqueue)
 * or blocking (execute) Response source. Then it wraps that as Result items, as bodies, or leaves
 * raw Responses. Next it optionally adds subscribeOn. Finally it converts to Flowable, Single,
 * Maybe or Completable. Within each step the first true flag wins, so setting two wrapping flags
 * or two type flags yields only the earlier one. With no type flag the result is a plain
 * Observable.
 */
package rxadapter;

import io.reactivex.BackpressureStrategy;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Scheduler;

final class RxCallAdapter<R> implements CallAdapter<R, Object> {
    /**
     * Type that Retrofit uses to pick the converter for the response body.
     */
    private final Type responseType;
    /**
     * May be null, in which case no subscribeOn is added and the subscribing thread decides where
     * the call runs.
     */
    private final Scheduler scheduler;
    private final boolean isAsync;
    private final boolean isResult;
    private final boolean isBody;
    private final boolean isFlowable;
    private final boolean isSingle;
    private final boolean isMaybe;
    private final boolean isCompletable;

    RxCallAdapter(Type responseType, Scheduler scheduler, boolean isAsync, boolean isResult,
                  boolean isBody, boolean isFlowable, boolean isSingle, boolean isMaybe,
                  boolean isCompletable) {
        this.responseType = responseType;
        this.scheduler = scheduler;
        this.isAsync = isAsync;
        this.isResult = isResult;
        this.isBody = isBody;
        this.isFlowable = isFlowable;
        this.isSingle = isSingle;
        this.isMaybe = isMaybe;
        this.isCompletable = isCompletable;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object adapt(Call<R> call) {
        Observable<Response<R>> responseObservable = isAsync ? new CallEnqueueObservable<R>(call) : new CallExecuteObservable<R>(call);

        Observable<?> observable;
        // isResult is tested before isBody, so if both are true the Result wrapping is used.
        if (isResult) {
            observable = new ResultObservable<R>(responseObservable);
        } else if (isBody) {
            observable = new ResultBodyAdapter<R>((Observable) responseObservable);
        } else {
            // Neither wrapping flag is set: subscribers receive the raw Response, including
            // non-2xx ones, as items.
            observable = (Observable) responseObservable;
        }

        if (scheduler != null) {
            observable = observable.subscribeOn(scheduler);
        }

        if (isFlowable) {
            // The source emits at most one item, so the LATEST strategy only matters when a slow
            // subscriber has not yet requested that item.
            return observable.toFlowable(BackpressureStrategy.LATEST);
        }
        if (isSingle) {
            // Errors with NoSuchElementException if the source completes without an item.
            return observable.singleOrError();
        }
        if (isMaybe) {
            // A source that completes without an item yields an empty Maybe instead of an error.
            return observable.singleElement();
        }
        if (isCompletable) {
            // The emitted value is discarded; only completion or the error reaches the subscriber.
            return observable.ignoreElements();
        }
        // With no type flag set, the plain observable is returned through RxJavaPlugins.onAssembly.
        return RxJavaPlugins.onAssembly(observable);
    }

}
