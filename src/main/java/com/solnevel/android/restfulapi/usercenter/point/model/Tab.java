/*
 * Describes one tab by its name, image, active color and a list of key/value conditions, each
 * condition being a nested KeyValue model.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class Tab extends DataModel {

    private static final long serialVersionUID = 5768220048158354243L;

    private String name;

    private String image;

    private String activeColor;

    private List<KeyValue> conditions;

    /**
     * Lombok does not generate a getter for conditions because this method exists, so callers get
     * the list passed through DataModel.unmodifiableList instead of the field itself.
     */
    public List<KeyValue> getConditions() {
        return DataModel.unmodifiableList(conditions);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * A plain pair of strings; isValid accepts any contents, including nulls.
     */
    @Getter
    @EqualsAndHashCode(callSuper = false)
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class KeyValue extends DataModel {

        private static final long serialVersionUID = -3929124813646354286L;

        private String key;

        private String value;

        @Override
        public boolean isValid() {
            return true;
        }
    }
}
