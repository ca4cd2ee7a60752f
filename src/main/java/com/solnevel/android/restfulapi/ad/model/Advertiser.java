/*
 * Names the advertiser shown with an ad, by name and avatar.
 */
package com.solnevel.android.restfulapi.ad.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Advertiser extends DataModel {
    private static final long serialVersionUID = -859467968405870269L;
    String avatar;
    String name;

    public Advertiser(Advertiser other){
        this.avatar = other.avatar;
        this.name = other.name;
    }

    @Override
    public boolean isValid() {
        // Valid only when both avatar and name are non-null and non-empty. TextUtils.isEmpty
        // treats null as empty.
        return !TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(name);
    }
}
