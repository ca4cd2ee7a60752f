/*
 * Holds a list of redeemed users with a separate count, each user being a nested User with an id
 * and an avatar string. Lombok provides getters, equality and toString for both classes, and both
 * isValid methods return true.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class RedeemedUser extends DataModel {
    private static final long serialVersionUID = 7538173562953019942L;

    public RedeemedUser() {
    }

    public RedeemedUser(final List<User> items, final int count) {
        this.items = items;
        this.count = count;
    }


    @Override
    public boolean isValid() {
        return true;
    }

    private List<User> items;
    /**
     * Stored independently of items, so it need not equal items.size() and may describe more users
     * than the list holds.
     */
    private int count;

    @Getter
    @EqualsAndHashCode(callSuper = false)
    @ToString
    public static class User extends DataModel {
        private static final long serialVersionUID = 6042951598588802724L;

        public User() {
        }

        public User(final int id, final String avatar) {
            this.id = id;
            this.avatar = avatar;
        }

        @Override
        public boolean isValid() {
            return true;
        }

        /**
         * Primitive int, so it is 0 after the no-argument constructor, while avatar stays null.
         */
        private int id;
        private String avatar;
    }
}
