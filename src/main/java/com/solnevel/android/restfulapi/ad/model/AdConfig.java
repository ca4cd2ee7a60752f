/*
 * Holds one ad configuration from the ad service: the module and area it applies to and their ad
 * sources.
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
public class AdConfig extends DataModel {
    private static final long serialVersionUID = 6164444410054577042L;
    private String module;
    private String areaId;
    private List<AdSource> adList;

    /**
     * Replaces the Lombok getter, routing the list through the inherited unmodifiableList helper.
     */
    public List<AdSource> getAdList(){
        return unmodifiableList(adList);
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
