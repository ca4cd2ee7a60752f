package app.net;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.util.JsonUtils;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import session.SessionManager2;

/**
 * Builds the one HTTP client and the Retrofit services of the app. Every API path is an absolute
 * URL; JSON is read and written with the app's Jackson settings (JsonUtils). Requests carry the
 * session token as Authorization unless they ask for it to be left out with the header
 * "Solnevel-Remove-Authorization: 1"; the app's own marker headers never leave the client.
 *
 * <p>The system property {@value #BACKEND_PROPERTY} (a base URL such as http://127.0.0.1:8089)
 * sends every request to that server instead, with the original host in the header
 * {@value #ORIGINAL_HOST_HEADER} and the path and query kept, so that a backend on this machine
 * can route it. Without it the code's own hosts are used.
 */
public final class RetrofitProvider {
    public static final String BACKEND_PROPERTY = "popcorn.backend";
    public static final String ORIGINAL_HOST_HEADER = "X-Original-Host";

    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private static Retrofit retrofit;

    private RetrofitProvider() {
    }

    public static synchronized void init(Context context, boolean isChina) {
        services.clear();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(prepare(chain.request())))
                .build();
        retrofit = new Retrofit.Builder()
                // Only a fallback: every endpoint of the app names its full URL.
                .baseUrl("https://www.service.example/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(JsonUtils.createMapper()))
                .build();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> api) {
        if (retrofit == null) {
            throw new IllegalStateException("RetrofitProvider.init has not run");
        }
        return (T) services.computeIfAbsent(api, retrofit::create);
    }

    private static Request prepare(Request request) {
        Request.Builder builder = request.newBuilder()
                .removeHeader("Solnevel-Remove-Authorization")
                .removeHeader("Solnevel-Remove-Last-Known-Location")
                .removeHeader("Solnevel-Keep-Host");
        String token = SessionManager2.getInstance().getToken();
        if (request.header("Authorization") == null && !"1".equals(request.header("Solnevel-Remove-Authorization"))
                && !TextUtils.isEmpty(token)) {
            builder.header("Authorization", token);
        }
        String backend = System.getProperty(BACKEND_PROPERTY);
        HttpUrl target = TextUtils.isEmpty(backend) ? null : HttpUrl.parse(backend);
        if (target != null) {
            HttpUrl url = request.url();
            builder.header(ORIGINAL_HOST_HEADER, url.host())
                    .url(url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build());
        }
        return builder.build();
    }
}
