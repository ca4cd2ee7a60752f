/*
 * Body for favoriteNews and deleteFavoriteNews, naming a target id and a type. The two
 * hand-written constructors fix type to 11. The Lombok all-args constructor lets callers choose
 * any type.
 */
package com.solnevel.android.restfulapi.news.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Getter
@AllArgsConstructor
public class NewsFavorite extends DataModel {
    private static final long serialVersionUID = 1205222522840322657L;

    private int type;
    private int targetId;

    /**
     * targetId stays 0 here, because no setter exists to change it later.
     */
    public NewsFavorite() {
        this.type = 11;
    }

    public NewsFavorite(int targetId) {
        this.type = 11;
        this.targetId = targetId;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
