/*
 * Minimal bean holding a text and a title string, either of which may be null. Lombok provides the
 * constructors, accessors and equals/hashCode, and isValid accepts every instance regardless of
 * content.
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
public class Description extends DataModel {
    private static final long serialVersionUID = 8013305628315020591L;
    private String text;
    private String title;

    @Override
    public boolean isValid() {
        return true;
    }
}
