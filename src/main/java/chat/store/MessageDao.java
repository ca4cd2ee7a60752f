/*
 * Abstract DAO for chat messages. The abstract methods are the raw database operations, and the
 * concrete methods wrap them so that each loaded message's sender is replaced by its full user row
 * and each inserted message first stores its sender. Rows come back with an id-only sender, which
 * fillUserData swaps out in place on the same list it returns. insertMessage writes the row id it
 * gets back into the message it was given.
 */
package chat.store;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.model.Message;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

public abstract class MessageDao {

    private Single toSingle(List<Message> list) throws Exception {
        return Single.just(fillUserData(list));
    }

    private Flowable toFlowable(List<Message> list) throws Exception {
        return Flowable.just(fillUserData(list));
    }

    // Replaces each id-only sender with the full user row from the database.
    private List<Message> fillUserData(List<Message> list) {
        for(Message m : list) {
            // A sender id of zero or below is left as the id-only User; a positive id with no user
            // row sets the sender to null, since queryUserById returns null in that case.
            if(m.getSender().getId() > 0) m.setSender(queryUserById(m.getSender().getId()));
        }
        return list;
    }

    public Single<List<Message>> loadMessagesSingle(int conversationId) {
        // The Single emits once, after the sender lookups are done on the same list.
        return queryMessagesSingle(conversationId).flatMap(list -> toSingle(list));
    }

    public Flowable<List<Message>> loadMessagesFlowable(int conversationId) {
        // Each emission of the observed query is mapped to a filled list, so each re-query also
        // re-reads the user rows.
        return queryMessagesFlowable(conversationId).flatMap(list -> toFlowable(list));
    }

    public List<Message> getMessagesWithLimit(int conversationId, int limit) {
        return fillUserData(queryMessagesWithLimit(conversationId, limit));
    }

    public Message getMessageById(long rowId) {
        Message m = queryMessageById(rowId);
        // Same rule as fillUserData for one row; a missing message returns null without any user
        // lookup.
        if(m != null && m.getSender().getId() > 0) m.setSender(queryUserById(m.getSender().getId()));
        return m;
    }

    public long insertMessage(Message message) {
        if(message.getSender() != null) {
            // The sender row is stored before the message, so a later load can resolve sender_id
            // to a full user.
            upsertUser(message.getSender());
        }
        long rowId = insertRaw(message);
        // The message keeps whatever id insertRaw returned, so callers can use it with
        // getMessageById or the status updates.
        message.setRowId(rowId);
        return rowId;
    }

    public void insertMessages(List<Message> messages) {
        for(Message message : messages) {
            insertMessage(message);
        }
    }

    public abstract Single<List<Message>> queryMessagesSingle(int id);

    public abstract Flowable<List<Message>> queryMessagesFlowable(int id);

    public abstract List<Message> queryMessagesWithLimit(int id, int limit);

    public abstract Message queryMessageById(long rowId);

    public abstract User queryUserById(int id);

    public abstract void upsertUser(User user);

    protected abstract long insertRaw(Message message);

    // Deletes all but the newest {@code limit} messages of the conversation.
    public abstract void deleteOldMessages(int id, int limit);

    public abstract void updateMessage(Message message);

    public abstract void updateStatusIfMatchInConversation(int conversationId, int matchStatus, int newStatus);

    public abstract void updateStatusById(long rowId, int newStatus);

    public abstract void updateStatusIfMatch(long rowId, int matchStatus, int newStatus);
}
