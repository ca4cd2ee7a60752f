/*
 * Describes one badge: id, title, image, ownership and wear state, description and upgrade text,
 * plus amount and count.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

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
public class Badge extends DataModel {
    private static final long serialVersionUID = -8887961880051048141L;
    private int id;
    private String title;
    private Image image;
    /**
     * For the boolean fields isWear, isNew and isOwned, Lombok drops the is prefix in setters,
     * giving setWear, setNew and setOwned, while the getters keep the field names.
     */
    private boolean isWear;
    private boolean isNew;
    private boolean isOwned;
    private String desc;
    private int amount;
    private int count;
    private String upgradeDesc;

    @Override
    public boolean isValid() {
        return true;
    }
}
