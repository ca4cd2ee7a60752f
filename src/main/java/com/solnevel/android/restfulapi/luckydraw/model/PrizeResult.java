/*
 * Models one lucky-draw prize (image, display name, description lines and a nested Properties
 * block) as a DataModel with Lombok-generated accessors and constructors. PrizeResult's equality
 * ignores fields inherited from DataModel.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class PrizeResult extends DataModel {


    private static final long serialVersionUID = -197698322674962632L;
    private long id;
    private int position;
    private int prizeId;
    private Photo image;
    private String name;
    private int propertiesType;
    private Properties properties;
    private List<String> descriptions;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @ToString
    public static class Properties extends DataModel {

        private static final long serialVersionUID = 3574723858783277974L;

        private String name;
        private int cumulativeVoucherId;
        private double value; //原价
        private double redeemValue; //兑换价
        private double valuePercent;
        private double spin;
        private double expiredDays;

        @Override
        public boolean isValid() {
            // Validity needs only a non-empty name, since TextUtils.isEmpty treats null and ""
            // alike; every numeric field may still be zero.
            return !TextUtils.isEmpty(name);
        }
    }

    @Override
    public boolean isValid() {
        // Checks the prize name alone, so properties and descriptions may be null on a valid
        // prize.
        return !TextUtils.isEmpty(name);
    }

}
