/*
 * Groups the extra tracking configs for one ad source, one for clicks and one for impressions.
 * Either field may be null, since the no-arg constructor leaves both unset.
 */
package com.solnevel.android.restfulapi.ad.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AdditionalTrackConfigs extends DataModel {
    private static final long serialVersionUID = -4751629080841929737L;
    private AdditionalTrackConfig click;
    private AdditionalTrackConfig impression;

    @Override
    public boolean isValid() {
        return true;
    }
}
