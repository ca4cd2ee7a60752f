/*
 * Request body for a social login, holding the network's token and social type, with accessors and
 * both constructors generated by Lombok.
 */
package com.solnevel.android.restfulapi.usercenter.model.login;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SocialLoginRequest extends DataModel {
    private static final long serialVersionUID = 4143280954819606005L;

    String token;
    Integer socialType;
    /**
     * Always valid, so a null token passes.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /** The social network's type (1 Facebook, 2 Google, 3 WeChat). */
    public void setType(Integer type) { this.socialType = type; }
}
