package rxadapter;

import io.reactivex.BackpressureStrategy;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

import vf.l_2;
import vf.r_2;

/**
 * Builds the reactive type for a Retrofit call from flags fixed at construction.
 */
final class RxCallAdapter<R> implements CallAdapter<R, Object> {
    private final Type responseType;
    private final r_2 scheduler;
    private final boolean isAsync;
    private final boolean isResult;
    private final boolean isBody;
    private final boolean isFlowable;
    private final boolean isSingle;
    private final boolean isMaybe;
    private final boolean isCompletable;

    RxCallAdapter(Type responseType, r_2 scheduler, boolean isAsync, boolean isResult,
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
        // isAsync chooses callback-based delivery. Otherwise CallExecuteObservable obtains the
        // response inside subscription.
        l_2<Response<R>> responseObservable = isAsync ? new CallEnqueueObservable<R>(call) : new CallExecuteObservable<R>(call);

        l_2<?> observable;
        // isResult wins over isBody. With neither, raw Response objects are emitted.
        if (isResult) {
            observable = new ResultObservable<R>(responseObservable);
        } else if (isBody) {
            observable = new ResultBodyAdapter<R>((l_2) responseObservable);
        } else {
            observable = (l_2) responseObservable;
        }

        // The scheduler, when given, is applied before the type conversion below, so every
        // returned type gets it.
        if (scheduler != null) {
            observable = observable.N(scheduler);
        }

        if (isFlowable) {
            // LATEST keeps only the newest item when downstream lags.
            return observable.U(BackpressureStrategy.LATEST);
        }
        if (isSingle) {
            return observable.H();
        }
        if (isMaybe) {
            return observable.G();
        }
        if (isCompletable) {
            return observable.x();
        }
        // With no type flag set, the plain observable is returned through hg.a_2.m.
        return hg.a_2.m(observable);
    }

}
