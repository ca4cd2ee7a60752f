/*
 * Holds one message payload: title and text, a scheme and image string, a sender User, numeric
 * action, target and price, an extension and a photo. It offers an all-fields constructor and a
 * copying constructor, and Lombok generates the accessors, toString and equality.
 */
package com.solnevel.android.restfulapi.conversation.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.common.model.User;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * With callSuper false, equals and hashCode compare only the fields declared here and ignore any
 * DataModel state.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class MessageContent extends DataModel {
    private static final long serialVersionUID = 3059606563029051437L;

    private String title;
    private String text;
    private String scheme;
    private String image;
    private User user;
    private Integer action;
    private Integer target;
    private Float price;
    private MessageExt ext;
    private Image photo;

    /**
     * Assigns each argument as given, and any of them may be null because every field is an object
     * type.
     */
    public MessageContent(String title, String text, String scheme, String image, User user, Integer action, Integer target, Float price, MessageExt ext, Image photo) {
        this.title = title;
        this.text = text;
        this.scheme = scheme;
        this.image = image;
        this.user = user;
        this.action = action;
        this.target = target;
        this.price = price;
        this.ext = ext;
        this.photo = photo;
    }

    /**
     * Copies references rather than objects, so the new instance shares user, ext and photo with
     * mc and changes made through either copy show in both; a null mc throws NullPointerException.
     */
    public MessageContent(MessageContent mc) {
        super();
        this.title = mc.title;
        this.text = mc.text;
        this.scheme = mc.scheme;
        this.image = mc.image;
        this.user = mc.user;
        this.action = mc.action;
        this.target = mc.target;
        this.price = mc.price;
        this.ext = mc.ext;
        this.photo = mc.photo;
    }

    /**
     * Accepts any content, even one whose fields are all null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
