package com.solnevel.android.restfulapi.ad.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Request reporting that point ads were shown.
 */
@Getter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class PointAdsShownRequest extends DataModel {

    /**
     * Version id for serialization.
     */
    private static final long serialVersionUID = -9157159489594269730L;

    /**
     * The code.
     */
    private String code;

    /**
     * The request timestamp.
     */
    private long timestamp;

    /**
     * The request key.
     */
    private String key;

    /**
     * Always valid: a null code or key and a zero timestamp all pass, since no field is checked
     * here.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
