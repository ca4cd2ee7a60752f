/*
 * SQLite access for the messages and users tables through Room. Adapters and shared statements are
 * built once in the constructor and reused by each call. Every read maps cursor rows to Message
 * objects whose sender holds only its id, and the base class then looks up the full users. Each
 * write runs in its own transaction; insertMessage and insertMessages add an outer one, so a
 * sender upsert and its message insert, or a whole batch, commit or roll back together. A
 * message's id field carries server_id, while the local _id becomes rowId.
 */
package chat.store;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

public final class MessageDaoImpl extends MessageDao {
  /**
   * Every statement and transaction runs against this database; the inner transactions of the
   * writes nest into the outer ones opened by insertMessage and insertMessages.
   */
  private final RoomDatabase __db;

  /**
   * Writes a User with INSERT OR REPLACE, so storing a user whose _id already exists overwrites
   * every column of that row.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Writes a Message with INSERT OR IGNORE, so a row that breaks a uniqueness or key constraint is
   * skipped and the stored row stays as it was.
   */
  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  /**
   * Rewrites all ten message columns of the row whose _id equals the message's rowId.
   */
  private final EntityDeletionOrUpdateAdapter<Message> __updateAdapterOfMessage;

  /**
   * The four shared statements are handed out by acquire and returned by release; each caller
   * binds its own arguments and must release the statement in finally, so the next call can reuse
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldMessages;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusIfMatchInConversation;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusIfMatch;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusById;

  public MessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Adapters and statements are created once per DAO and carry no arguments until a call binds
    // them.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The column order in this SQL fixes the bind positions below: position 1 is _id and
        // position 12 is is_me.
        return "INSERT OR REPLACE INTO `users` (`_id`,`name`,`gender`,`age`,`country_code`,`phone`,`email`,`avatar`,`cea`,`licence_number`,`agency`,`is_me`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
        // Nullable string fields bind NULL when absent, so the column holds SQL NULL rather than
        // text; numeric fields are bound directly.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getGender());
        stmt.bindLong(4, value.getAge());
        stmt.bindLong(5, value.getCountryCode());
        if (value.getPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAvatar());
        }
        if (value.getCea() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCea());
        }
        if (value.getLicenceNo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLicenceNo());
        }
        if (value.getAgency() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAgency());
        }
        stmt.bindLong(12, value.getIsMe());
      }
    };
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // These ten columns, in this order, set bind positions 1 to 10 below; _id is position 8
        // and comes from rowId, not from the id field.
        return "INSERT OR IGNORE INTO `messages` (`server_id`,`conversation_id`,`sender_id`,`type`,`prompt`,`create_time`,`message_content`,`_id`,`local_uuid`,`local_status`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // server_id comes from the message's id field; a null id stores NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getConversationId());
        final Integer _tmp;
        // userIdOf turns a missing sender, or one with an id of zero or below, into null. For
        // example, a sender with id 0 is stored as NULL in sender_id and read back as a User with
        // no id set.
        _tmp = MessageConverters.userIdOf(value.getSender());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.getType());
        if (value.getPrompt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrompt());
        }
        stmt.bindLong(6, value.getCreateTime());
        final String _tmp_1;
        // Content is stored as the string from ConversationUtils.encodeContent; null content
        // stores NULL.
        _tmp_1 = MessageConverters.contentToString(value.getMessageContent());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        if (value.getRowId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getRowId());
        }
        if (value.getLocalUUID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalUUID());
        }
        stmt.bindLong(10, value.getStatus());
      }
    };
    this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // The WHERE placeholder is position 11. OR ABORT makes a constraint violation cancel this
        // statement and throw.
        return "UPDATE OR ABORT `messages` SET `server_id` = ?,`conversation_id` = ?,`sender_id` = ?,`type` = ?,`prompt` = ?,`create_time` = ?,`message_content` = ?,`_id` = ?,`local_uuid` = ?,`local_status` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // The columns bound here mirror the insert adapter one for one; a column added to one
        // adapter must also be added to the other.
        stmt.bindLong(2, value.getConversationId());
        final Integer _tmp;
        _tmp = MessageConverters.userIdOf(value.getSender());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.getType());
        if (value.getPrompt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrompt());
        }
        stmt.bindLong(6, value.getCreateTime());
        final String _tmp_1;
        _tmp_1 = MessageConverters.contentToString(value.getMessageContent());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        if (value.getRowId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getRowId());
        }
        if (value.getLocalUUID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalUUID());
        }
        stmt.bindLong(10, value.getStatus());
        // The rowId is bound a second time for WHERE _id = ?. When rowId is null, this compares
        // _id = NULL, which matches no row, so the update changes nothing.
        if (value.getRowId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getRowId());
        }
      }
    };
    this.__preparedStmtOfDeleteOldMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIMIT -1 means no upper bound in SQLite, so the subquery picks every row after the first
        // `limit` rows in newest-first order. With 10 rows and limit 3, the 7 oldest are deleted;
        // limit 0 deletes all of them. Rows with equal create_time are ordered by server_id, then
        // _id.
        final String _query = "DELETE FROM messages WHERE _id IN (SELECT _id from messages WHERE conversation_id=? ORDER BY create_time DESC, server_id DESC, _id DESC LIMIT -1 OFFSET ?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusIfMatchInConversation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Conditional update: only rows of the conversation whose status still equals the matched
        // value move to the new one, and rows already changed elsewhere are left alone.
        final String _query = "UPDATE messages SET local_status=? WHERE conversation_id=? AND local_status=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusIfMatch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same compare-and-set for a single row: nothing changes unless _id matches and the
        // current status equals the expected value.
        final String _query = "UPDATE messages SET local_status=? WHERE _id=? AND local_status=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unconditional status overwrite for one row; an unknown _id changes nothing.
        final String _query = "UPDATE messages SET local_status=? WHERE _id=?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns no converter classes; the type mapping in this class calls MessageConverters' static
    // methods directly.
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public Single<List<Message>> queryMessagesSingle(int id) {
    // Sorted newest first by create_time, with equal times falling back to server_id and then _id,
    // all descending; this matches the order deleteOldMessages keeps.
    final String _sql = "SELECT * FROM messages WHERE conversation_id=? ORDER BY create_time DESC, server_id DESC, _id DESC";
    // The statement is acquired and bound once, when the Single is built. The callable below
    // re-runs it on each subscription, and the statement is released only when the callable is
    // finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        // The cursor is closed in finally, so a failing column lookup or content decode still
        // frees it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter; a missing
          // column makes getColumnIndexOrThrow throw IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "message_content");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfLocalUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uuid");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "local_status");
          // Pre-sized to the row count; a conversation with no messages yields an empty list, not
          // null.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Message _item;
            _item = new Message();
            final Integer _tmpId;
            // The message's id field is filled from server_id and stays null for rows stored
            // without one.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            _item.setConversationId(_cursor.getInt(_cursorIndexOfConversationId));
            final User _tmpSender;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSenderId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSenderId);
            }
            // The sender is an id-only User; MessageDao.fillUserData later replaces it with the
            // stored user row when the id is positive.
            _tmpSender = MessageConverters.userFromId(_tmp);
            _item.setSender(_tmpSender);
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            final String _tmpPrompt;
            if (_cursor.isNull(_cursorIndexOfPrompt)) {
              _tmpPrompt = null;
            } else {
              _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
            }
            _item.setPrompt(_tmpPrompt);
            // create_time is read as a long; it is also the first sort key in the SQL above.
            _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            final MessageContent _tmpMessageContent;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMessageContent)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMessageContent);
            }
            // A NULL content column gives null content; any other value is decoded by
            // ConversationUtils.
            _tmpMessageContent = MessageConverters.stringToContent(_tmp_1);
            _item.setMessageContent(_tmpMessageContent);
            final Long _tmpRowId;
            if (_cursor.isNull(_cursorIndexOfRowId)) {
              _tmpRowId = null;
            } else {
              // _id goes into rowId, the key later used by queryMessageById, updateMessage and the
              // status updates.
              _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            }
            _item.setRowId(_tmpRowId);
            final String _tmpLocalUUID;
            if (_cursor.isNull(_cursorIndexOfLocalUUID)) {
              _tmpLocalUUID = null;
            } else {
              _tmpLocalUUID = _cursor.getString(_cursorIndexOfLocalUUID);
            }
            _item.setLocalUUID(_tmpLocalUUID);
            // local_status is the column that the status update statements compare against and
            // overwrite.
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing in finalize ties the pooled statement's life to the callable, so it stays
        // bound for repeated subscriptions.
        _statement.release();
      }
    });
  }

  @Override
  public io.reactivex.Flowable<List<Message>> queryMessagesFlowable(int id) {
    // Same SQL and ordering as queryMessagesSingle; only the delivery differs.
    final String _sql = "SELECT * FROM messages WHERE conversation_id=? ORDER BY create_time DESC, server_id DESC, _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The callable runs at subscription and again whenever the messages table is reported changed,
    // emitting a fresh list each time. Only messages is observed, so a change to users alone emits
    // nothing.
    return RxRoom.createFlowable(__db, false, new String[]{"messages"}, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column lookup and row mapping repeat queryMessagesSingle; a change to one must be
          // mirrored in the other list queries and in queryMessageById.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "message_content");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfLocalUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uuid");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "local_status");
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Message _item;
            _item = new Message();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            _item.setConversationId(_cursor.getInt(_cursorIndexOfConversationId));
            final User _tmpSender;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSenderId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSenderId);
            }
            _tmpSender = MessageConverters.userFromId(_tmp);
            _item.setSender(_tmpSender);
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            final String _tmpPrompt;
            if (_cursor.isNull(_cursorIndexOfPrompt)) {
              _tmpPrompt = null;
            } else {
              _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
            }
            _item.setPrompt(_tmpPrompt);
            _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            final MessageContent _tmpMessageContent;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMessageContent)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMessageContent);
            }
            _tmpMessageContent = MessageConverters.stringToContent(_tmp_1);
            _item.setMessageContent(_tmpMessageContent);
            final Long _tmpRowId;
            if (_cursor.isNull(_cursorIndexOfRowId)) {
              _tmpRowId = null;
            } else {
              _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            }
            _item.setRowId(_tmpRowId);
            final String _tmpLocalUUID;
            if (_cursor.isNull(_cursorIndexOfLocalUUID)) {
              _tmpLocalUUID = null;
            } else {
              _tmpLocalUUID = _cursor.getString(_cursorIndexOfLocalUUID);
            }
            _item.setLocalUUID(_tmpLocalUUID);
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in the Single variant, the bound statement lives as long as the callable, so each
        // re-query reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public List<Message> queryMessagesWithLimit(int id, int limit) {
    // Returns at most `limit` of the newest rows; in SQLite a negative limit means no bound, and 0
    // returns an empty list. For example, limit 20 on a 50-message conversation gives the 20
    // newest.
    final String _sql = "SELECT * FROM messages WHERE conversation_id=? ORDER BY create_time DESC, server_id DESC, _id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // This Room check throws when this blocking query is run from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The mapping is the same as in queryMessagesSingle; only the limit and the synchronous
      // return differ.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "message_content");
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLocalUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uuid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "local_status");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _item.setConversationId(_cursor.getInt(_cursorIndexOfConversationId));
        final User _tmpSender;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSenderId);
        }
        // The sender stays id-only here as well; getMessagesWithLimit fills it before returning.
        _tmpSender = MessageConverters.userFromId(_tmp);
        _item.setSender(_tmpSender);
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        final String _tmpPrompt;
        if (_cursor.isNull(_cursorIndexOfPrompt)) {
          _tmpPrompt = null;
        } else {
          _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
        }
        _item.setPrompt(_tmpPrompt);
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        final MessageContent _tmpMessageContent;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMessageContent)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMessageContent);
        }
        _tmpMessageContent = MessageConverters.stringToContent(_tmp_1);
        _item.setMessageContent(_tmpMessageContent);
        final Long _tmpRowId;
        if (_cursor.isNull(_cursorIndexOfRowId)) {
          _tmpRowId = null;
        } else {
          _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
        }
        _item.setRowId(_tmpRowId);
        final String _tmpLocalUUID;
        if (_cursor.isNull(_cursorIndexOfLocalUUID)) {
          _tmpLocalUUID = null;
        } else {
          _tmpLocalUUID = _cursor.getString(_cursorIndexOfLocalUUID);
        }
        _item.setLocalUUID(_tmpLocalUUID);
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the reactive queries, the statement is released here because it is used once.
      _statement.release();
    }
  }

  @Override
  public Message queryMessageById(long rowId) {
    final String _sql = "SELECT * FROM messages WHERE _id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rowId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same column lookup and field mapping as the list queries, applied to at most one row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "message_content");
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLocalUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uuid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "local_status");
      final Message _result;
      // Only the first row is read; no match returns null, which getMessageById passes back
      // unchanged.
      if(_cursor.moveToFirst()) {
        _result = new Message();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        _result.setConversationId(_cursor.getInt(_cursorIndexOfConversationId));
        final User _tmpSender;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSenderId);
        }
        // The sender is id-only; getMessageById resolves it only when the id is positive.
        _tmpSender = MessageConverters.userFromId(_tmp);
        _result.setSender(_tmpSender);
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        final String _tmpPrompt;
        if (_cursor.isNull(_cursorIndexOfPrompt)) {
          _tmpPrompt = null;
        } else {
          _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
        }
        _result.setPrompt(_tmpPrompt);
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        final MessageContent _tmpMessageContent;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMessageContent)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMessageContent);
        }
        _tmpMessageContent = MessageConverters.stringToContent(_tmp_1);
        _result.setMessageContent(_tmpMessageContent);
        final Long _tmpRowId;
        if (_cursor.isNull(_cursorIndexOfRowId)) {
          _tmpRowId = null;
        } else {
          _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
        }
        _result.setRowId(_tmpRowId);
        final String _tmpLocalUUID;
        if (_cursor.isNull(_cursorIndexOfLocalUUID)) {
          _tmpLocalUUID = null;
        } else {
          _tmpLocalUUID = _cursor.getString(_cursorIndexOfLocalUUID);
        }
        _result.setLocalUUID(_tmpLocalUUID);
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User queryUserById(int id) {
    final String _sql = "SELECT * FROM users WHERE _id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // User columns are looked up by name; name, phone, email, avatar, cea, licence_number and
      // agency may be NULL and come back as null, while the numeric columns are read directly.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfAgentId = CursorUtil.getColumnIndexOrThrow(_cursor, "cea");
      final int _cursorIndexOfLicenceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "licence_number");
      final int _cursorIndexOfAgency = CursorUtil.getColumnIndexOrThrow(_cursor, "agency");
      final int _cursorIndexOfIsMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_me");
      final User _result;
      // No user with that _id returns null, and MessageDao.fillUserData then sets the message's
      // sender to null.
      if(_cursor.moveToFirst()) {
        _result = new User();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        _result.setGender(_cursor.getInt(_cursorIndexOfGender));
        _result.setAge(_cursor.getInt(_cursorIndexOfAge));
        _result.setCountryCode(_cursor.getInt(_cursorIndexOfCountryCode));
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        _result.setPhone(_tmpPhone);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _result.setAvatar(_tmpAvatar);
        final String _tmpAgentId;
        if (_cursor.isNull(_cursorIndexOfAgentId)) {
          _tmpAgentId = null;
        } else {
          _tmpAgentId = _cursor.getString(_cursorIndexOfAgentId);
        }
        _result.setCea(_tmpAgentId);
        final String _tmpLicenceNo;
        if (_cursor.isNull(_cursorIndexOfLicenceNo)) {
          _tmpLicenceNo = null;
        } else {
          _tmpLicenceNo = _cursor.getString(_cursorIndexOfLicenceNo);
        }
        _result.setLicenceNo(_tmpLicenceNo);
        final String _tmpAgency;
        if (_cursor.isNull(_cursorIndexOfAgency)) {
          _tmpAgency = null;
        } else {
          _tmpAgency = _cursor.getString(_cursorIndexOfAgency);
        }
        _result.setAgency(_tmpAgency);
        _result.setIsMe(_cursor.getInt(_cursorIndexOfIsMe));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insertMessage(Message message) {
    // The outer transaction spans the sender upsert and the message insert done by the base
    // method. Their own transactions nest into it, so a failure in either rolls back both.
    __db.beginTransaction();
    try {
      long _result = super.insertMessage(message);
      // Marked successful only after both writes return; an exception skips this line, and
      // endTransaction then rolls everything back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected long insertRaw(Message message) {
    // Opens its own transaction: called from insertMessage, it nests inside the outer one; called
    // alone, it commits the single insert.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the row id of the insert, which the base insertMessage writes back
      // into the message.
      long _result = __insertionAdapterOfMessage.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMessages(List<Message> messages) {
    __db.beginTransaction();
    try {
      // Runs insertMessage for each item inside this one transaction, so the batch commits
      // together or not at all; a failure on any message undoes the earlier ones.
      super.insertMessages(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertUser(User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Called for each message's sender before the message row, so a sender that repeats across a
      // batch overwrites its row each time.
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOldMessages(int id, int limit) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens; the release in finally returns the
    // statement to its shared slot even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldMessages.acquire();
    int _argIndex = 1;
    // Position 1 is conversation_id and position 2 is the OFFSET, the number of newest rows that
    // survive.
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, limit);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldMessages.release(_stmt);
    }
  }

  @Override
  public void updateMessage(Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this message; its changed-row count is dropped, so an update
      // that matched no row still returns normally.
      __updateAdapterOfMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatusIfMatchInConversation(int conversationId, int matchStatus,
      int newStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusIfMatchInConversation.acquire();
    int _argIndex = 1;
    // Bind positions follow the placeholders in the SQL text: newStatus fills SET (1),
    // conversationId (2) and matchStatus (3). For example, matchStatus 1 and newStatus 2 turn only
    // rows currently at 1 into 2.
    _stmt.bindLong(_argIndex, newStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, conversationId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, matchStatus);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusIfMatchInConversation.release(_stmt);
    }
  }

  @Override
  public void updateStatusById(long rowId, int newStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusById.acquire();
    int _argIndex = 1;
    // newStatus is position 1 and rowId is position 2, following the SQL text.
    _stmt.bindLong(_argIndex, newStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, rowId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusById.release(_stmt);
    }
  }

  @Override
  public void updateStatusIfMatch(long rowId, int matchStatus, int newStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusIfMatch.acquire();
    int _argIndex = 1;
    // The same order as the conversation variant, with rowId in place of conversationId; if the
    // row's status is not matchStatus, nothing changes.
    _stmt.bindLong(_argIndex, newStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, rowId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, matchStatus);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, which is dropped here, so callers
      // cannot tell whether the status matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusIfMatch.release(_stmt);
    }
  }
}
