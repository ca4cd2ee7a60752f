package app.net;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit API services, one per interface. Bodies are JSON with snake_case keys
 * (field fooBar is sent as foo_bar), as JsonUtils writes them.
 */
public class RetrofitProvider {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static Retrofit retrofit;

    private static Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.service.example/")
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> service) {
        T api = (T) services.get(service);
        if (api == null) {
            api = retrofit().create(service);
            services.put(service, api);
        }
        return api;
    }
}
