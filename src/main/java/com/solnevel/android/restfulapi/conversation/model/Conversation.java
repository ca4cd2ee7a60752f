/*
 * Data model for one conversation: its id, last message, update time, unread count, members, type
 * and scheme. It also holds two local flags, blocked and system, which Jackson ignores when
 * reading or writing. Lombok supplies the constructors, equality and most accessors. members has
 * no setter and is read through DataModel.unmodifiableList.
 */
package com.solnevel.android.restfulapi.conversation.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.User;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class Conversation extends DataModel {

    private static final long serialVersionUID = -4510312703444014401L;

    @Getter
    @Setter
    private Integer id;

    @Getter
    @Setter
    private Message lastMessage;

    @Getter
    private String updatedAt;

    @Getter
    @Setter
    private int unreadCount;

    private List<User> members;

    @Getter
    private Integer type;

    @Getter
    private String scheme;

    @Getter
    @JsonIgnore
    @Setter
    private boolean blocked;           // Mark if this conversation contain blocked user

    @Getter
    @JsonIgnore
    @Setter
    private boolean system;            // Mark if this conversation for system message

    public List<User> getMembers() {
        return DataModel.unmodifiableList(members);
    }

    /**
     * Every instance passes, even one with a null id or no members.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Copies field by field, so lastMessage and members are the same objects as in the source, and
     * changes made through one conversation show in the other.
     */
    public Conversation(Conversation conversation) {
        id = conversation.id;
        lastMessage = conversation.lastMessage;
        updatedAt = conversation.updatedAt;
        unreadCount = conversation.unreadCount;
        members = conversation.members;
        type = conversation.type;
        scheme = conversation.scheme;
        blocked = conversation.blocked;
        system = conversation.system;
    }
}
