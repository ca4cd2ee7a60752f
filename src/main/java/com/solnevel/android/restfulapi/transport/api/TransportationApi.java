/*
 * Declares the transit, station, traffic-image and car-estimate HTTP calls as a Retrofit service
 * interface; Retrofit builds the implementation and turns each call into a request from the
 * method's annotations and arguments. Every method names an absolute URL, so the Retrofit base URL
 * is replaced rather than joined. Apart from getAgencyAlertsUnread, every response payload is
 * Object or List<Object>, so the converter chosen when Retrofit is built decides what those
 * objects hold at run time.
 */
package com.solnevel.android.restfulapi.transport.api;

import com.solnevel.android.restfulapi.common.model.MessageUnread;
import com.solnevel.android.restfulapi.transport.model.CarsEstimateRequest;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Flowable;
import io.reactivex.Observable;

public interface TransportationApi {

    @GET("https://transit.example/api/v4.5/bus/messages/unread")
    Observable<MessageUnread> getAgencyAlertsUnread();

    @GET("https://transit.example/api/v4.5/agency-alters")
    Observable<List<Object>> getAgencyAlerts();

    /**
     * The coordinates are primitive doubles, so they are always written to the query, 0.0
     * included; only buses, a String, is left off the URL when null.
     */
    @GET("https://transit.example/api/v4.5/alarm/stop_recommend")
    Observable<Object> getAlarmStopRecommendation(
            @Query("lat") double lat,
            @Query("lng") double lng,
            @Query("lat_dest") double latDest,
            @Query("lng_dest") double lngDest,
            @Query("buses") String buses
    );

    @GET("https://transit.example/api/v4.5/alarm/config")
    Observable<Object> getAlarmConfig(
            @Query("buses") String buses,
            @Query("stop") int stop,
            @Query("lat") double lat,
            @Query("lng") double lng
    );

    /**
     * busCode is boxed, so a null leaves bus out of the query, while stop, lat and lng are
     * primitives and always sent.
     */
    @GET("https://transit.example/api/v4.5/alarm/status")
    Observable<Object> getAlarmStatus(
            @Query("bus") Integer busCode,
            @Query("stop") int stopCode,
            @Query("lat") double lat,
            @Query("lng") double lng,
            @Query("alarm_id") String alertId
    );

    /**
     * lat and lng are boxed and a null one is omitted, so key "12" with null coordinates and
     * location "SGP" gives search/bus?key=12&location=SGP.
     */
    @GET("https://transit.example/api/v4.5/search/bus")
    Observable<List<Object>> searchBusOrStop(
            @Query("key") String key,
            @Query("lat") Double lat,
            @Query("lng") Double lng,
            @Query("location") String iso3Country
    );

    /**
     * detail is a primitive int, so it is always sent, as detail=0 when the caller passes zero.
     */
    @GET("https://transit.example/api/v4.5/buses")
    Observable<List<Object>> getBuses(
            @Query("name") String name,
            @Query("ids") String busIds,
            @Query("detail") int detail,
            @Query("location") String iso3Country
    );

    /**
     * The fixed detail=true in the URL is kept, and Retrofit appends the ids and location
     * parameters after it.
     */
    @GET("https://transit.example/api/v4.5/stops?detail=true")
    Observable<List<Object>> getBusStopDetail(
            @Query("ids") String busStopIds,
            @Query("location") String iso3Country
    );

    /**
     * Shares its path with the next overload; this one sends a single int as bus, the other a
     * String as buses, and Java picks between them by the type of the second argument.
     */
    @GET("https://transit.example/api/v4.5/stops/{id}/bus_arrival")
    Observable<List<Object>> getBusArrivalInfo(
            @Path("id") int stopId,
            @Query("bus") int busCode,
            @Query("location") String iso3Country
    );

    @GET("https://transit.example/api/v4.5/stops/{id}/bus_arrival")
    Observable<List<Object>> getBusArrivalInfo(
            @Path("id") int stopId,
            @Query("buses") String busCodes,
            @Query("location") String iso3Country
    );

    /**
     * show_exits=1 is always sent; any null coordinate or a null departAt is omitted from the
     * query rather than sent empty.
     */
    @GET("https://transit.example/api/v4.5/directions?show_exits=1")
    Observable<List<Object>> searchDirection(
            @Query("lat") Double startLat,
            @Query("lng") Double startLng,
            @Query("lat_dest") Double endLat,
            @Query("lng_dest") Double endLng,
            @Query("depart_at") String departAt
    );

    @GET("https://transit.example/api/v4.5/mrt_path")
    Observable<Object> getDirectionBetweenMRT(
            @Query("start") String startStation,
            @Query("end") String endStation
    );

    /**
     * Retrofit URL-encodes cameraId before placing it in the path segment.
     */
    @GET("https://transit.example/api/v4.5/traffic_images/{camera_id}")
    Observable<Object> getTrafficImageById(@Path("camera_id") String cameraId);

    /**
     * Each map entry becomes one query parameter from its value's string form, and Retrofit
     * rejects a null key or value; wrapping in Response hands the caller the status code and
     * headers with the body instead of failing the stream on a non-2xx status.
     */
    @GET("https://transit.example/api/v4.5/traffic_images")
    Observable<retrofit2.Response<List<Object>>> getTrafficImages(
            @QueryMap Map<String, Object> options
    );

    /**
     * This endpoint, like the other sync and reference lists, takes no coordinates and always
     * carries Solnevel-Remove-Last-Known-Location: 1.
     */
    @GET("https://transit.example/api/v4.5/stops-for-sync")
    @Headers({
            "Solnevel-Remove-Last-Known-Location: 1"
    })
    Observable<List<Object>> syncBusStops();

    @GET("https://transit.example/api/v4.5/mrt-stations-for-sync")
    @Headers({
            "Solnevel-Remove-Last-Known-Location: 1"
    })
    Observable<List<Object>> syncMrtStations();

    @GET("https://transit.example/api/v4.5/mrt/status")
    Observable<List<Object>> getMRTLineStatus();

    @GET("https://transit.example/api/v4.5/line-trains/{line_id}")
    Observable<Object> getMrtLine(@Path("line_id") int lineId);

    /**
     * Shares its path with the one-argument overload; this form pins mrt_all=true, the other sends
     * line_id instead.
     */
    @GET("https://transit.example/api/v4.5/bus/fault-info?mrt_all=true")
    Observable<List<Object>> getMrtLineFaultInfo();

    @GET("https://transit.example/api/v4.5/bus/fault-info")
    Observable<List<Object>> getMrtLineFaultInfo(
            @Query("line_id") int lineId
    );

    /**
     * Both values are Strings, so a caller may pass null for either and only the other is sent.
     */
    @GET("https://transit.example/api/v4.5/bus/fault-info")
    Observable<List<Object>> getFaultInfo(
            @Query("stop_code") String stopCode,
            @Query("station_id") String stationId
    );

    @GET("https://transit.example/api/v4.5/stations/{id}")
    Observable<Object> getStationDetails(@Path("id") int id);

    /**
     * This shares its path with the one-argument overload below but returns a Flowable instead of an Observable, so
     * the two are not interchangeable at call sites.
     */
    @GET("https://transit.example/api/v4.5/mrt/arrival_times")
    Flowable<List<Object>> getMRTStationArrivalTime(
            @Query("station_ids") String stationIds,
            @Query("direction_ids") String directionIds
    );

    @GET("https://transit.example/api/v4.5/mrt/arrival_times")
    Observable<List<Object>> getMRTStationArrivalTime(
            @Query("station_ids") String stationIds
    );

    /**
     * 取得全部捷运线路
     */
    @GET("https://transit.example/api/v4.5/lines")
    Observable<List<Object>> getMrtLines();

    @GET("https://transit.example/api/v4.5/stations")
    Observable<List<Object>> searchStations(@Query("key") String key);

    @GET("https://transit.example/api/v4.5/search/places")
    Observable<List<Object>> getPlaces(@Query("key") String key);

    @GET("https://transit.example/api/v4.5/expressways")
    @Headers({
            "Solnevel-Remove-Last-Known-Location: 1"
    })
    Observable<List<Object>> getExpressWays();

    @GET("https://transit.example/api/v4.5/agency-alter/twitter/users")
    @Headers({
            "Solnevel-Remove-Last-Known-Location: 1"
    })
    Observable<List<Object>> getAgencyAlertTwitterUsers();

    /**
     * The request object is written as the body by the configured converter; nothing here calls
     * its isValid first.
     */
    @POST("https://transit.example/api/v4.5/car/estimate")
    Observable<Object> queryCarsEstimate(@Body CarsEstimateRequest carsEstimate);
}
