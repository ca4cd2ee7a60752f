/*
 * Describes one listing image, located either by a host and path or by a full URL, together with
 * size, type, description and a cover flag. Lombok supplies accessors, equality, toString and the
 * constructors.
 */
package com.solnevel.android.restfulapi.property.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter @EqualsAndHashCode @ToString @NoArgsConstructor @AllArgsConstructor
public class Cover extends SimpleDataModel {

    private static final long serialVersionUID = -8503859865724559213L;

    Integer id;

    String path;

    String url;

    Integer width;

    Integer height;

    String host;

    Boolean coverImage;

    Integer type;

    String description;

    public Cover (Cover cover) {
        this.id = cover.id;
        this.path = cover.path;
        this.url = cover.url;
        this.width = cover.width;
        this.height = cover.height;
        this.host = cover.host;
        this.coverImage = cover.coverImage;
        this.type = cover.type;
        this.description = cover.description;
    }

    /**
     * Accepts either form: id, path and host all present, or url present. For example, a Cover
     * with only url passes, while one with id and path but neither host nor url fails.
     */
    @Override
    public boolean isValid() {
        boolean isValidImage = allPresent(id,path,host);
        boolean isValidURL = allPresent(url);
        return isValidImage || isValidURL;
    }
}
