/*
 * Carries an error code and message as a data model, with Lombok accessors and constructors.
 */
package com.solnevel.android.restfulapi.conversation.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MessageError extends DataModel {
    private static final long serialVersionUID = -4871723494478892844L;

    private Integer code;
    private String msg;

    /**
     * Returns true even when code and msg are both null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
