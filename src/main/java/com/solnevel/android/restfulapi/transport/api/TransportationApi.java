package com.solnevel.android.restfulapi.transport.api;

import com.solnevel.android.restfulapi.common.model.MessageUnread;
import com.solnevel.android.restfulapi.transport.model.CarsEstimateRequest;

import java.util.List;
import java.util.Map;

import qk.a_2;
import qk.f_2;
import qk.k_2;
import qk.o_2;
import qk.s_2;
import qk.t_2;
import qk.u_2;

import vf.e_2;
import vf.l_2;

/**
 * Every endpoint string is a complete URL with host and version v4.5, so moving a host or version
 * means editing each method.
 */
public interface TransportationApi {

    @f_2("https://transit.example/api/v4.5/bus/messages/unread")
    l_2<MessageUnread> getAgencyAlertsUnread();

    @f_2("https://transit.example/api/v4.5/agency-alters")
    l_2<List<Object>> getAgencyAlerts();

    /**
     * Coordinates here are primitive doubles, so they can never be null and always carry a value.
     */
    @f_2("https://transit.example/api/v4.5/alarm/stop_recommend")
    l_2<Object> getAlarmStopRecommendation(
            @t_2("lat") double lat,
            @t_2("lng") double lng,
            @t_2("lat_dest") double latDest,
            @t_2("lng_dest") double lngDest,
            @t_2("buses") String buses
    );

    @f_2("https://transit.example/api/v4.5/alarm/config")
    l_2<Object> getAlarmConfig(
            @t_2("buses") String buses,
            @t_2("stop") int stop,
            @t_2("lat") double lat,
            @t_2("lng") double lng
    );

    /**
     * busCode is boxed and may be null, while stopCode is a primitive and always has a value.
     */
    @f_2("https://transit.example/api/v4.5/alarm/status")
    l_2<Object> getAlarmStatus(
            @t_2("bus") Integer busCode,
            @t_2("stop") int stopCode,
            @t_2("lat") double lat,
            @t_2("lng") double lng,
            @t_2("alarm_id") String alertId
    );

    /**
     * lat and lng are boxed Doubles and may be null, unlike the primitive coordinates of the alarm
     * methods.
     */
    @f_2("https://transit.example/api/v4.5/search/bus")
    l_2<List<Object>> searchBusOrStop(
            @t_2("key") String key,
            @t_2("lat") Double lat,
            @t_2("lng") Double lng,
            @t_2("location") String iso3Country
    );

    @f_2("https://transit.example/api/v4.5/buses")
    l_2<List<Object>> getBuses(
            @t_2("name") String name,
            @t_2("ids") String busIds,
            @t_2("detail") int detail,
            @t_2("location") String iso3Country
    );

    /**
     * detail=true is fixed in the URL, so this method has no detail parameter, while getBuses
     * takes it as an int.
     */
    @f_2("https://transit.example/api/v4.5/stops?detail=true")
    l_2<List<Object>> getBusStopDetail(
            @t_2("ids") String busStopIds,
            @t_2("location") String iso3Country
    );

    @f_2("https://transit.example/api/v4.5/stops/{id}/bus_arrival")
    l_2<List<Object>> getBusArrivalInfo(
            @s_2("id") int stopId,
            @t_2("bus") int busCode,
            @t_2("location") String iso3Country
    );

    /**
     * This overloads the previous method on the same path. An int argument picks the single "bus"
     * parameter and a String picks "buses".
     */
    @f_2("https://transit.example/api/v4.5/stops/{id}/bus_arrival")
    l_2<List<Object>> getBusArrivalInfo(
            @s_2("id") int stopId,
            @t_2("buses") String busCodes,
            @t_2("location") String iso3Country
    );

    /**
     * show_exits=1 is part of the URL and goes with every call.
     */
    @f_2("https://transit.example/api/v4.5/directions?show_exits=1")
    l_2<List<Object>> searchDirection(
            @t_2("lat") Double startLat,
            @t_2("lng") Double startLng,
            @t_2("lat_dest") Double endLat,
            @t_2("lng_dest") Double endLng,
            @t_2("depart_at") String departAt
    );

    @f_2("https://transit.example/api/v4.5/mrt_path")
    l_2<Object> getDirectionBetweenMRT(
            @t_2("start") String startStation,
            @t_2("end") String endStation
    );

    @f_2("https://transit.example/api/v4.5/traffic_images/{camera_id}")
    l_2<Object> getTrafficImageById(@s_2("camera_id") String cameraId);

    /**
     * The list is wrapped in retrofit2.Response so the caller can read status and headers along
     * with it.
     */
    @f_2("https://transit.example/api/v4.5/traffic_images")
    l_2<retrofit2.Response<List<Object>>> getTrafficImages(
            @u_2 Map<String, Object> options
    );

    /**
     * This endpoint, like the other sync and reference lists, takes no coordinates and always
     * carries Solnevel-Remove-Last-Known-Location: 1.
     */
    @f_2("https://transit.example/api/v4.5/stops-for-sync")
    @k_2({
            "Solnevel-Remove-Last-Known-Location: 1"
    })
    l_2<List<Object>> syncBusStops();

    @f_2("https://transit.example/api/v4.5/mrt-stations-for-sync")
    @k_2({
            "Solnevel-Remove-Last-Known-Location: 1"
    })
    l_2<List<Object>> syncMrtStations();

    @f_2("https://transit.example/api/v4.5/mrt/status")
    l_2<List<Object>> getMRTLineStatus();

    @f_2("https://transit.example/api/v4.5/line-trains/{line_id}")
    l_2<Object> getMrtLine(@s_2("line_id") int lineId);

    /**
     * mrt_all=true is fixed only in this no-argument overload. The line_id overload and
     * getFaultInfo share the path without it.
     */
    @f_2("https://transit.example/api/v4.5/bus/fault-info?mrt_all=true")
    l_2<List<Object>> getMrtLineFaultInfo();

    @f_2("https://transit.example/api/v4.5/bus/fault-info")
    l_2<List<Object>> getMrtLineFaultInfo(
            @t_2("line_id") int lineId
    );

    @f_2("https://transit.example/api/v4.5/bus/fault-info")
    l_2<List<Object>> getFaultInfo(
            @t_2("stop_code") String stopCode,
            @t_2("station_id") String stationId
    );

    @f_2("https://transit.example/api/v4.5/stations/{id}")
    l_2<Object> getStationDetails(@s_2("id") int id);

    /**
     * This shares its path with the one-argument overload below but returns e_2 instead of l_2, so
     * the two are not interchangeable at call sites.
     */
    @f_2("https://transit.example/api/v4.5/mrt/arrival_times")
    e_2<List<Object>> getMRTStationArrivalTime(
            @t_2("station_ids") String stationIds,
            @t_2("direction_ids") String directionIds
    );

    @f_2("https://transit.example/api/v4.5/mrt/arrival_times")
    l_2<List<Object>> getMRTStationArrivalTime(
            @t_2("station_ids") String stationIds
    );

    /**
     * 取得全部捷运线路
     */
    @f_2("https://transit.example/api/v4.5/lines")
    l_2<List<Object>> getMrtLines();

    @f_2("https://transit.example/api/v4.5/stations")
    l_2<List<Object>> searchStations(@t_2("key") String key);

    @f_2("https://transit.example/api/v4.5/search/places")
    l_2<List<Object>> getPlaces(@t_2("key") String key);

    @f_2("https://transit.example/api/v4.5/expressways")
    @k_2({
            "Solnevel-Remove-Last-Known-Location: 1"
    })
    l_2<List<Object>> getExpressWays();

    @f_2("https://transit.example/api/v4.5/agency-alter/twitter/users")
    @k_2({
            "Solnevel-Remove-Last-Known-Location: 1"
    })
    l_2<List<Object>> getAgencyAlertTwitterUsers();

    @o_2("https://transit.example/api/v4.5/car/estimate")
    l_2<Object> queryCarsEstimate(@a_2 CarsEstimateRequest carsEstimate);
}
