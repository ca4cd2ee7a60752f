/*
 * Holds a postal address with contact details, plus a nested Detail for street and unit/floor, and
 * formats them into one display line through getFullAddress. Lombok supplies accessors and an
 * equals/hashCode that ignores DataModel fields.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import android.text.TextUtils;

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
public class Address extends DataModel {
    private static final long serialVersionUID = -5369128969421806963L;

    @Data
    @EqualsAndHashCode(callSuper = false)
    @AllArgsConstructor(access = AccessLevel.PUBLIC)
    @NoArgsConstructor(access = AccessLevel.PUBLIC)
    public static class Detail extends DataModel {
        private static final long serialVersionUID = 1747203531453228550L;
        private String street;
        private String unitFloor;

        @Override
        public boolean isValid() {
            return true;
        }
    }

    /**
     * Boxed Integer, so it can be null, unlike the int phoneCountry, which defaults to 0.
     */
    private Integer id;
    private String fullName;
    private String phone;
    private int phoneCountry;
    private String email;
    private String postCode;
    private Detail detail;
    /**
     * Lombok names the accessors isDefault() and setDefault() for this boolean field.
     */
    private boolean isDefault;

    // Street, then unit/floor and post code when present, separated by ", "
    public String getFullAddress() {
        StringBuilder stringBuilder = new StringBuilder();
        // Without a detail the post code is skipped too, so the result is the empty string.
        // Example: street 1 Main St, unit 5F and post code 12345 give 1 Main St, 5F, 12345.
        if (detail != null) {
            stringBuilder.append(detail.getStreet());
            if (!TextUtils.isEmpty(detail.getUnitFloor())) {
                stringBuilder.append(", ");
                stringBuilder.append(detail.getUnitFloor());
            }
            if (!TextUtils.isEmpty(postCode)) {
                stringBuilder.append(", ");
                stringBuilder.append(postCode);
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
