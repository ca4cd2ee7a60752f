/*
 * Holds a related id and a type number for message content, with Lombok accessors, constructors
 * and equality that ignores superclass state.
 */
package com.solnevel.android.restfulapi.conversation.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class MessageExt extends DataModel {
    private static final long serialVersionUID = -2751517919574008499L;

    private Integer relatedId;
    /**
     * Because this field is primitive, it reads 0 after the no-argument constructor, while
     * relatedId stays null.
     */
    private int type;

    @Override
    public boolean isValid() {
        return true;
    }
}
