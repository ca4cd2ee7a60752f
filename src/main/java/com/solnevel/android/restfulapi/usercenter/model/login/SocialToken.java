package com.solnevel.android.restfulapi.usercenter.model.login;

import com.solnevel.android.restfulapi.common.model.Token;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SocialToken extends Token{
    private static final long serialVersionUID = 8065428217329891978L;

    /**
     * Boxed, so it can be null; unboxing a null value throws.
     */
    Boolean firstAccess;

    /** A first access means the social account has no user yet. */
    public Boolean getIsNewUser() { return firstAccess; }
}
