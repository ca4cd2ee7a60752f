package app.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the whole app and one instance of each API interface. The interfaces name
 * absolute URLs, so the base URL only completes relative paths.
 */
public final class RetrofitProvider {

    private static final String BASE_URL = "https://api.app.example/";

    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private static volatile Retrofit retrofit;

    private RetrofitProvider() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> api) {
        return (T) services.computeIfAbsent(api, c -> getRetrofit().create(c));
    }

    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (RetrofitProvider.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(BASE_URL)
                            .client(new OkHttpClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }
}
