/*
 * Holds a category's id, name, selection flag and display type; isValid requires only id.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Category extends DataModel {

    private static final long serialVersionUID = -3654600742958991684L;
    Integer id;
    String  name;
    Boolean selected;
    Integer     displayType;

    /**
     * Copies all four fields; selected is a Boolean and can stay null.
     */
    public Category(Category category) {
        this.id = category.id;
        this.name = category.name;
        this.selected = category.selected;
        this.displayType = category.displayType;
    }

    @Override
    public boolean isValid() {
        return this.id != null ? true : false;
    }
}
