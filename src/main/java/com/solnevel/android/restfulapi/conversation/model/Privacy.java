/*
 * Wraps a single privacy type value, and whether that value is present decides validity.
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
public class Privacy extends DataModel {
    private static final long serialVersionUID = 1279078345173854535L;

    private Integer privacyType;

    /**
     * Copies the value from another instance, and passing null throws NullPointerException.
     */
    public Privacy(Privacy privacy)
    {
        this.privacyType = privacy.privacyType;
    }


    /**
     * Returns false only while privacyType is unset, for example right after the no-argument
     * constructor.
     */
    @Override
    public boolean isValid() {
        return privacyType != null;
    }
}
