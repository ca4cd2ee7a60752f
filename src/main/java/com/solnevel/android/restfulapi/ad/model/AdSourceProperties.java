/*
 * Carries display and loading settings for one ad source, including its ads and extra tracking
 * configs.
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
public class AdSourceProperties extends DataModel {
    private static final long serialVersionUID = -5095087033871884306L;
    private Integer insertIndex;
    private List<Advertising> adList;
    private int showTime;
    private boolean showSkip;
    private long loadTimeout;
    private long delayShow;
    private AdditionalTrackConfigs additionalTrackConfigs;

    /**
     * Shallow copy: the ad list and tracking configs are shared with other.
     */
    public AdSourceProperties(AdSourceProperties other){
        this.insertIndex = other.insertIndex;
        this.adList = other.adList;
        this.showTime = other.showTime;
        this.showSkip = other.showSkip;
        this.loadTimeout = other.loadTimeout;
        this.delayShow = other.delayShow;
        this.additionalTrackConfigs = other.additionalTrackConfigs;
    }

    /**
     * 超时时间，单位毫秒（原值为秒）
     */
    public long getLoadTimeout(){
        // A stored 3 returns 3000. The Lombok setter and constructors store seconds, so never set
        // a value read here back unchanged.
        return loadTimeout * 1000L;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
