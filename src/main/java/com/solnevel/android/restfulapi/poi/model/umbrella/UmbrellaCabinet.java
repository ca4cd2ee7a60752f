/*
 * Describes one umbrella cabinet: its number, location, coordinates, cluster, umbrella count,
 * signal, battery level and display status. The distance and nearest fields carry @JsonIgnore, so
 * JSON never fills them. A cabinet read from JSON keeps distance at -1 and nearest at false, and
 * only the all-args constructor can set them.
 */
package com.solnevel.android.restfulapi.poi.model.umbrella;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 伞柜实体
 */
@Getter
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class UmbrellaCabinet extends DataModel {
    private static final long serialVersionUID = 5558650522016287857L;

    /**
     * 伞柜编号
     */
    private String cabinetNo;

    /**
     * 位置
     */
    private String location;

    /**
     * 位置名称
     */
    private String locationName;

    /**
     * 纬度
     */
    private double lat;

    /**
     * 经度
     */
    private double lng;

    /**
     * 聚类id
     */
    private int clusterId;

    /**
     * 伞数量
     */
    private int umbrellaCount;

    /**
     * 信号强度
     */
    private int signal;

    /**
     * 电池电量
     */
    private float power;

    /**
     * 展示状态
     */
    private int displayStatus;

    /**
     * 距离，默认为-1
     */
    @JsonIgnore
    private float distance = -1;
    /**
     * 是否最近的一个
     */
    @JsonIgnore
    private boolean nearest;

    @Override
    public boolean isValid() {
        // A cabinet is valid only when it has a number. TextUtils.isEmpty is true for both null
        // and a zero-length string, so either one fails.
        return !TextUtils.isEmpty(cabinetNo);
    }

    // Names the order detail screen reads.
    public String getName() {
        // The name shown to the user comes from locationName, not from location.
        return locationName;
    }

    /**
     * Same value as lat, a primitive, so 0.0 when never set.
     */
    public double getLatitude() {
        return lat;
    }

    public double getLongitude() {
        return lng;
    }
}
