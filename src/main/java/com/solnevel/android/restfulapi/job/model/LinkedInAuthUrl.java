/*
 * Holds a single URL string as a data model; Lombok generates its getter, both constructors,
 * equality and text form, and validation accepts every instance.
 */
package com.solnevel.android.restfulapi.job.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class LinkedInAuthUrl extends DataModel {

    private static final long serialVersionUID = -8359957413659517610L;

    String url;

    @Override
    public boolean isValid() {
        return true;
    }
}
