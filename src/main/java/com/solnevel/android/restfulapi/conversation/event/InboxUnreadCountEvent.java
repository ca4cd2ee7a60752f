package com.solnevel.android.restfulapi.conversation.event;

import com.solnevel.android.restfulapi.common.model.MessageUnread;

import java.io.Serializable;

public class InboxUnreadCountEvent implements Serializable {

    private int systemCount;

    private int conversationCount;

    private int subscriptionCount;

    private MessageUnread messageUnread;

    /**
     * Leaves messageUnread null.
     */
    public InboxUnreadCountEvent(int systemCount, int conversationCount, int subscriptionCount) {
        this.systemCount = systemCount;
        this.conversationCount = conversationCount;
        this.subscriptionCount = subscriptionCount;
    }

    /**
     * Leaves all three counts at zero.
     */
    public InboxUnreadCountEvent(MessageUnread messageUnread) {
        this.messageUnread = messageUnread;
    }

    /**
     * Changing this breaks reading back instances serialized with the old value.
     */
    private static final long serialVersionUID = 3275488508907601301L;
}
