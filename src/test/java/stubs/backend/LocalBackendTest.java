package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.solnevel.android.restfulapi.common.api.CommonApi;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.common.model.UserRequest;
import com.solnevel.android.restfulapi.movie.api.MovieApi;
import com.solnevel.android.restfulapi.movie.api.MovieApiKt;
import com.solnevel.android.restfulapi.movie.model.Cinema;
import com.solnevel.android.restfulapi.movie.model.Movie;
import com.solnevel.android.restfulapi.movie.model.SeatInfo;
import com.solnevel.android.restfulapi.movie.model.SeatSelectedRequest;
import com.solnevel.android.restfulapi.movie.model.SeatSelectedResponse;
import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.OrderRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import app.net.RetrofitProvider;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import retrofit2.HttpException;
import retrofit2.Response;
import session.SessionManager2;

/** The app's own API code against the local stand-in backend (stubs/backend). */
@RunWith(RobolectricTestRunner.class)
public class LocalBackendTest {

    @Before
    public void setUp() {
        LocalBackend.start();
        SessionManager2.getInstance().clear();
        RetrofitProvider.init(RuntimeEnvironment.getApplication(), false);
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((Continuation<? super T>) cont));
    }

    private static Verify contact(String phone, String code, String password) {
        Verify v = new Verify();
        v.setContactType(1);
        v.setCountryCodeId(65);
        v.setPhone(phone);
        v.setVerifyCode(code);
        v.setPassword(password);
        return v;
    }

    @Test
    public void readsFilteredAndPagedSeedData() throws Exception {
        assertEquals("china", RetrofitProvider.getService(CommonApi.class).getSolnevelConfig("china").blockingFirst().getRegion());
        MovieApiKt movies = RetrofitProvider.getService(MovieApiKt.class);
        List<Movie> projector = await(c -> movies.loadMoviesOfProjector(1, 1, 0, 6, c));
        assertEquals(List.of("Harbour Lights"), projector.stream().map(Movie::getMainTitle).toList());
        List<Movie> coming = await(c -> movies.loadMovies(Map.of(), 2, 1, 0, 6, c));
        assertEquals("The Last Tram", coming.get(0).getMainTitle());
        assertEquals(1, LocalBackendTest.<List<Movie>>await(c -> movies.loadMovies(Map.of(), 1, 1, 1, 10, c)).size());
        assertEquals(2, LocalBackendTest.<List<Movie>>await(c -> movies.searchMovies("comet", 1, 0, 10, c)).get(0).getId());
        List<Cinema> east = await(c -> movies.loadCinemas(Map.of("region", "East"), null, null, 0, 20, null, c));
        assertEquals("Eastside Cineplex", east.get(0).getName());
        assertEquals(1, LocalBackendTest.<List<Cinema>>await(c -> movies.loadCinemas(Map.of(), 1.35, 103.9, 0, 20, 2, c)).size());
        assertEquals("Marina Screens", RetrofitProvider.getService(MovieApi.class).getMovieSession(101).blockingFirst().getCinema().getName());
    }

    @Test
    public void loginWithTheIssuedCode() throws Exception {
        LoginApiRx login = RetrofitProvider.getService(LoginApiRx.class);
        assertEquals(401, assertThrows(HttpException.class,
                () -> RetrofitProvider.getService(UserCenterApiRx.class).getMyProfile().blockingFirst()).code());
        assertEquals(204, login.loginSendVerifyCode(contact("81234567", null, null)).blockingFirst().code());
        String code = LocalBackend.lastCode("81234567");
        assertEquals(400, login.login(contact("81234567", code.equals("000000") ? "111111" : "000000", null)).blockingFirst().code());
        Response<Token> ok = login.login(contact("81234567", code, null)).blockingFirst();
        assertEquals("Alice Lim", ok.body().getUser().getName());
        SessionManager2.getInstance().save(ok.body());
        assertEquals("alice@mail.example", RetrofitProvider.getService(UserCenterApiRx.class).getMyProfile().blockingFirst().getEmail());
        assertNull(LocalBackend.lastCode("81234567"));
    }

    @Test
    public void writesAndReadsBack() throws Exception {
        Token token = RetrofitProvider.getService(LoginApiRx.class).login(contact("87654321", null, "ben-pass")).blockingFirst().body();
        SessionManager2.getInstance().save(token);
        UserRequest edit = new UserRequest();
        edit.setName("Ben O.");
        RetrofitProvider.getService(UserCenterApiRx.class).patchMyProfile(edit).blockingFirst();
        assertEquals("Ben O.", RetrofitProvider.getService(UserCenterApiRx.class).getMyProfile().blockingFirst().getName());

        PointApi points = RetrofitProvider.getService(PointApi.class);
        int before = points.getAccount().blockingFirst().getBalance();
        points.submitOrder(new OrderRequest(1, null, 31, null, 1, null, null)).blockingFirst();
        assertEquals(before - 80, points.getAccount().blockingFirst().getBalance());
        assertEquals(-80, points.getRecords(10, 0).blockingFirst().get(0).getAmount());

        MovieApi movie = RetrofitProvider.getService(MovieApi.class);
        SeatInfo seats = movie.getSeatInfo(102, Map.of("adult", 2)).blockingFirst().body();
        assertEquals(2, seats.getMaxAmount());
        SeatSelectedResponse picked = movie.postSelectedSeats(102,
                new SeatSelectedRequest(seats.getId(), List.of("102-1-1", "102-1-2"), List.of("A1", "A2"))).blockingFirst().body();
        assertEquals("SOLD", movie.getSeatInfo(102, Map.of("adult", 1)).blockingFirst().body().getSeatsMap().getSeats().get(0).get(0).getState());
        assertFalse(movie.postPayment(102, new com.solnevel.android.restfulapi.movie.model.PaymentRequest(seats.getId(), "x", false, 0))
                .blockingFirst().body().isResult());
        assertEquals(List.of("A1", "A2"), movie.getMovieProxyBookingOrder(picked.getOrderNo()).blockingFirst().getSeatNumbers());
        assertNotNull(movie.getCardInfos().blockingFirst());
    }
}
