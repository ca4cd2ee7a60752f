/*
 * Data model for one chat message, with server fields such as id, sender, content and createdAt.
 * It also holds local-only state (createdAtAsLong, rowId, localUUID, status) that Jackson ignores.
 * Messages built locally get createTime from the constructors, while server messages carry
 * createdAt as a UTC timestamp string. getTimestamp prefers createTime and otherwise falls back to
 * getCreatedAtAsLong, which parses createdAt and caches the result. isValid depends only on a
 * positive id.
 */
package com.solnevel.android.restfulapi.conversation.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.User;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class Message extends DataModel {

    private static final long serialVersionUID = 7129350970563274227L;

    @Getter
    @Setter
    private Integer id;

    @Getter
    @Setter
    private int conversationId;

    @Getter
    @Setter
    private User sender;

    @Getter
    @Setter
    private int type;

    @Getter
    private String content;

    @Getter
    private String createdAt;

    @Getter
    private boolean unread;

    @Getter
    @Setter
    private String prompt;

    @Getter
    @Setter
    private long createTime;

    @Getter
    @Setter
    private MessageContent messageContent;

    @Getter
    @JsonIgnore
    private long createdAtAsLong;

    @Getter
    @Setter
    @JsonIgnore
    private Long rowId;

    @Getter
    @Setter
    @JsonIgnore
    private String localUUID;

    @Getter
    @Setter
    @JsonIgnore
    private int status;

    public Message() {
        status = 0;
    }

    public Message(int type, String content, int conversationId, long createTime, User sender, MessageContent messageContent) {
        status = 0;
        this.type = type;
        this.content = content;
        this.createTime = createTime;
        this.conversationId = conversationId;
        this.sender = sender;
        this.messageContent = messageContent;
    }

    public Message(int type, String content, int conversationId, long createTime, User sender, MessageContent messageContent, int status) {
        // Delegates to the six-argument constructor, then replaces the status of 0 it set with the
        // given value.
        this(type, content, conversationId, createTime, sender, messageContent);
        this.status = status;
    }

    public long getCreatedAtAsLong() {
        // Parses only while the cached value is still 0 and createdAt is present, so a successful
        // parse runs once and later calls return the cached milliseconds.
        if (createdAtAsLong == 0 && getCreatedAt() != null) {
            // The pattern expects a literal trailing Z and no fractional seconds, and the time
            // zone is set to UTC so the digits are read as UTC rather than device time.
            final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // If parsing throws, the exception is swallowed and the field stays 0, so the
                // parse is tried again on every later call and the method returns 0.
                createdAtAsLong = df.parse(getCreatedAt()).getTime();
            } catch (Exception ex) {
                // ignore
            }
        }
        return createdAtAsLong;
    }

    /** The message time in milliseconds: the local create time, else the parsed createdAt. */
    @JsonIgnore
    public long getTimestamp() {
        // A createTime of 0 counts as unset, so a message built locally with a real createTime
        // never touches createdAt.
        return createTime != 0 ? createTime : getCreatedAtAsLong();
    }

    @JsonIgnore
    public void setLocalUUID(String localUUID) {
        this.localUUID = localUUID;
    }

    @JsonIgnore
    public void setStatus(int status) {
        this.status = status;
    }

    @JsonIgnore
    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    /**
     * Copies every field, including local state such as rowId and localUUID; sender and
     * messageContent stay shared with the source, and the initial status of 0 is overwritten by
     * the source's status.
     */
    public Message(Message message) {
        status = 0;
        id = message.id;
        conversationId = message.conversationId;
        sender = message.sender;
        type = message.type;
        content = message.content;
        createdAt = message.createdAt;
        unread = message.unread;
        prompt = message.prompt;
        createTime = message.createTime;
        messageContent = message.messageContent;
        createdAtAsLong = message.createdAtAsLong;
        rowId = message.rowId;
        localUUID = message.localUUID;
        status = message.status;
    }

    /**
     * A missing id, or an id of 0 or below, is invalid.
     */
    @Override
    public boolean isValid() {
        // The null check comes first, because comparing a null Integer with 0 would throw a
        // NullPointerException during unboxing.
        return id != null && id > 0;
    }
}
