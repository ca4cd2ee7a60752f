/*
 * Group identity made of a nullable Integer id and a name, with Lombok constructors and a copy
 * constructor.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Group extends DataModel {
    private static final long serialVersionUID = 5866312673546651165L;
    private Integer id;
    private String name;

    /**
     * Copies both fields by reference; Integer and String are immutable, so the copy is
     * independent.
     */
    public Group(Group group) {
        this.id = group.id;
        this.name = group.name;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
