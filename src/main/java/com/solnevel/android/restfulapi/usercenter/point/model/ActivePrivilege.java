/*
 * Bundles three Privilege values, for emoji, photo frame and special display name, into one Lombok
 * bean whose equals/hashCode compares just these fields.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@SuppressWarnings("unused")
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor(access = AccessLevel.PUBLIC)
@NoArgsConstructor(access = AccessLevel.PUBLIC)
public class ActivePrivilege extends DataModel {
    private static final long serialVersionUID = -6266952989258881411L;
    private Privilege emoji;
    private Privilege photoFrame;
    private Privilege specialDisplayName;

    /**
     * Always true, so validation accepts an instance even when every privilege is null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
