/*
 * Pairs a URL with the parameters for one extra tracking request, used for clicks or impressions
 * by AdditionalTrackConfigs.
 */
package com.solnevel.android.restfulapi.ad.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AdditionalTrackConfig extends DataModel {
    private static final long serialVersionUID = 217230505134450827L;
    private String url;
    private List<AdditionalTrackParam> params;

    /**
     * Replaces the Lombok getter, passing params through the inherited unmodifiableList helper.
     */
    public List<AdditionalTrackParam> getParams() {
        return unmodifiableList(params);
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
