/*
 * Describes one membership privilege with its name, validity text and image. Status is the only
 * field with a setter, so it alone can change after construction.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor(force = true)
@AllArgsConstructor
@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class MembershipPrivilege extends DataModel {
    private static final long serialVersionUID = -7166548190497885291L;

    private int id;
    private String name;
    private String validDescription;
    private Image image;
    @Setter
    private int status;

    @Override
    public boolean isValid() {
        // Always true, whatever status or image holds.
        return true;
    }
}
