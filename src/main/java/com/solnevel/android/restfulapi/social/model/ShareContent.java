/*
 * Holds a shared item's title, description, url and thumbnail as text. Lombok adds accessors, a
 * no-argument constructor and an all-argument constructor in that field order.
 */
package com.solnevel.android.restfulapi.social.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
@EqualsAndHashCode(callSuper = false)
public class ShareContent extends DataModel {
    private static final long serialVersionUID = -5106922629838970198L;
    private String title;
    private String description;
    private String url;
    private String thumbnail;

    @Override
    public boolean isValid() {
        // No field is checked, so an instance with every field null still counts as valid.
        return true;
    }
}
