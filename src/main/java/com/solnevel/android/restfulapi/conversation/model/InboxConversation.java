/*
 * Data model for the inbox response, which keeps system conversations apart from ordinary ones.
 * Both lists are read through DataModel.unmodifiableList, and only the ordinary list can be
 * replaced after construction.
 */
package com.solnevel.android.restfulapi.conversation.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class InboxConversation extends DataModel {

    private static final long serialVersionUID = 6494898064404389891L;

    private List<Conversation> systems;

    private List<Conversation> conversations;

    public List<Conversation> getSystems() {
        return DataModel.unmodifiableList(systems);
    }

    public List<Conversation> getConversations() {
        return DataModel.unmodifiableList(conversations);
    }

    @Override
    public boolean isValid() {
        // Valid only when at least one system conversation is present, so a null or empty systems
        // list fails even when conversations has entries.
        return systems != null && systems.size() > 0;
    }

    public InboxConversation(InboxConversation inboxConversation) {
        // Both lists are shared with the source, not copied.
        systems = inboxConversation.systems;
        conversations = inboxConversation.conversations;
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
    }
}
