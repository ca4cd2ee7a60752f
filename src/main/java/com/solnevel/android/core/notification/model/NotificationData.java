/*
 * Serializable value object holding the display fields of one push notification. It is filled
 * either through Lombok-generated setters or through the all-field constructor.
 */
package com.solnevel.android.core.notification.model;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class NotificationData implements Serializable {
    /**
     * Kept fixed so that serialized instances still deserialize after the class is recompiled.
     */
    private static final long serialVersionUID = 2426615498169325417L;

    private String scheme;
    private String badge;
    private String title;
    private String body;
    private String imageUrl;
    private String recordId;
    /**
     * Both ints default to 0 when never set, the same value the Firebase service falls back to for
     * missing or non-numeric input.
     */
    private int displayType;
    private int notificationDataType;

    public NotificationData(final String scheme,
                           final String badge,
                           final String title,
                           final String body,
                           final String imageUrl,
                           final String recordId,
                           int displayType,
                           int type) {
        super();
        this.scheme = scheme;
        this.badge = badge;
        this.title = title;
        this.body = body;
        this.imageUrl = imageUrl;
        this.recordId = recordId;
        this.displayType = displayType;
        this.notificationDataType = type;
    }



}
