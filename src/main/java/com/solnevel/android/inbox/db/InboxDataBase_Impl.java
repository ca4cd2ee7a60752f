package com.solnevel.android.inbox.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import migration.MigrationSpec;
import migration.SchemaMigration;

import schema.DbUtils;
import schema.TableSchema;

import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;

import chat.store.MessageDao;
import chat.store.MessageDaoImpl;

public final class InboxDataBase_Impl extends InboxDataBase {
  /**
   * volatile so the unlocked first check in messageDao sees a fully built DAO created on another
   * thread.
   */
  private volatile MessageDao _messageDao;

  /**
   * Double-checked lazy creation, which guarantees at most one MessageDaoImpl per database
   * instance.
   */
  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Invalidation covers both tables, so observers of users or messages are notified when either
    // changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "users","messages");
  }

  @Override
  protected SqlOpenHelper h(DatabaseConfiguration config) {
    // 21 is the schema version. Any table change needs a higher version and new identity hashes.
    // No migrations are listed below, so older schemas have no upgrade path here.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(21) {
      @Override
      public void a(SqlDatabase _db) {
        // users is created before messages because messages.sender_id references users._id.
        _db.execute("CREATE TABLE IF NOT EXISTS `users` (`_id` INTEGER NOT NULL, `name` TEXT, `gender` INTEGER NOT NULL, `age` INTEGER NOT NULL, `country_code` INTEGER NOT NULL, `phone` TEXT, `email` TEXT, `avatar` TEXT, `cea` TEXT, `licence_number` TEXT, `agency` TEXT, `is_me` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execute("CREATE UNIQUE INDEX IF NOT EXISTS `id_index` ON `users` (`_id`)");
        _db.execute("CREATE TABLE IF NOT EXISTS `messages` (`server_id` INTEGER, `conversation_id` INTEGER NOT NULL, `sender_id` INTEGER, `type` INTEGER NOT NULL, `prompt` TEXT, `create_time` INTEGER NOT NULL, `message_content` TEXT, `_id` INTEGER, `local_uuid` TEXT, `local_status` INTEGER NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`sender_id`) REFERENCES `users`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // server_id is unique, so a server message can be stored only once. SQLite allows many
        // NULLs in a unique index, so rows without a server id do not collide.
        _db.execute("CREATE UNIQUE INDEX IF NOT EXISTS `index_messages_server_id` ON `messages` (`server_id`)");
        _db.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first hash passed to RoomOpenHelper, or Room
        // rejects the file when it opens it.
        _db.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5fc97bc40fa8a0cf8b9a2875fa71c856')");
      }

      @Override
      public void b(SqlDatabase _db) {
        _db.execute("DROP TABLE IF EXISTS `users`");
        _db.execute("DROP TABLE IF EXISTS `messages`");
        if (InboxDataBase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = InboxDataBase_Impl.this.h_4.size(); _i < _size; _i++) {
            InboxDataBase_Impl.this.h_4.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(SqlDatabase _db) {
        if (InboxDataBase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = InboxDataBase_Impl.this.h_4.size(); _i < _size; _i++) {
            InboxDataBase_Impl.this.h_4.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(SqlDatabase _db) {
        InboxDataBase_Impl.this.a = _db;
        // SQLite leaves foreign keys off on each new connection, so they are switched on every
        // time the database opens. Without this, sender_id is not checked against users.
        _db.execute("PRAGMA foreign_keys = ON");
        InboxDataBase_Impl.this.v(_db);
        if (InboxDataBase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = InboxDataBase_Impl.this.h_4.size(); _i < _size; _i++) {
            InboxDataBase_Impl.this.h_4.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(SqlDatabase _db) {
      }

      @Override
      public void f(SqlDatabase _db) {
        DbUtils.prepareForMigration(_db);
      }

      // checks that the tables on disk match the expected schema
      @Override
      protected RoomOpenHelper.ValidationResult g(SqlDatabase _db) {
        // Expected schema of users. Each entry must agree with the CREATE statement above, and a
        // change to one must be mirrored in the other.
        final HashMap<String, TableSchema.Column> _columnsUsers = new HashMap<String, TableSchema.Column>(12);
        _columnsUsers.put("_id", new TableSchema.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsUsers.put("name", new TableSchema.Column("name", "TEXT", false, 0, null, 1));
        _columnsUsers.put("gender", new TableSchema.Column("gender", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("age", new TableSchema.Column("age", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("country_code", new TableSchema.Column("country_code", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("phone", new TableSchema.Column("phone", "TEXT", false, 0, null, 1));
        _columnsUsers.put("email", new TableSchema.Column("email", "TEXT", false, 0, null, 1));
        _columnsUsers.put("avatar", new TableSchema.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsUsers.put("cea", new TableSchema.Column("cea", "TEXT", false, 0, null, 1));
        _columnsUsers.put("licence_number", new TableSchema.Column("licence_number", "TEXT", false, 0, null, 1));
        _columnsUsers.put("agency", new TableSchema.Column("agency", "TEXT", false, 0, null, 1));
        _columnsUsers.put("is_me", new TableSchema.Column("is_me", "INTEGER", true, 0, null, 1));
        final HashSet<TableSchema.ForeignKey> _foreignKeysUsers = new HashSet<TableSchema.ForeignKey>(0);
        final HashSet<TableSchema.Index> _indicesUsers = new HashSet<TableSchema.Index>(1);
        _indicesUsers.add(new TableSchema.Index("id_index", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        final TableSchema _infoUsers = new TableSchema("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableSchema _existingUsers = TableSchema.read(_db, "users");
        // A mismatch returns a failed result that carries both schemas, rather than throwing here.
        if (! _infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(com.solnevel.android.restfulapi.common.model.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // Expected schema of messages. It must stay in step with its CREATE statement and its
        // foreign key and index.
        final HashMap<String, TableSchema.Column> _columnsMessages = new HashMap<String, TableSchema.Column>(10);
        _columnsMessages.put("server_id", new TableSchema.Column("server_id", "INTEGER", false, 0, null, 1));
        _columnsMessages.put("conversation_id", new TableSchema.Column("conversation_id", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("sender_id", new TableSchema.Column("sender_id", "INTEGER", false, 0, null, 1));
        _columnsMessages.put("type", new TableSchema.Column("type", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("prompt", new TableSchema.Column("prompt", "TEXT", false, 0, null, 1));
        _columnsMessages.put("create_time", new TableSchema.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("message_content", new TableSchema.Column("message_content", "TEXT", false, 0, null, 1));
        // _id is a nullable INTEGER primary key, so inserting null lets SQLite assign the row id.
        _columnsMessages.put("_id", new TableSchema.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsMessages.put("local_uuid", new TableSchema.Column("local_uuid", "TEXT", false, 0, null, 1));
        _columnsMessages.put("local_status", new TableSchema.Column("local_status", "INTEGER", true, 0, null, 1));
        final HashSet<TableSchema.ForeignKey> _foreignKeysMessages = new HashSet<TableSchema.ForeignKey>(1);
        _foreignKeysMessages.add(new TableSchema.ForeignKey("users", "NO ACTION", "NO ACTION", Arrays.asList("sender_id"), Arrays.asList("_id")));
        final HashSet<TableSchema.Index> _indicesMessages = new HashSet<TableSchema.Index>(1);
        _indicesMessages.add(new TableSchema.Index("index_messages_server_id", true, Arrays.asList("server_id"), Arrays.asList("ASC")));
        final TableSchema _infoMessages = new TableSchema("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableSchema _existingMessages = TableSchema.read(_db, "messages");
        if (! _infoMessages.equals(_existingMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "messages(com.solnevel.android.restfulapi.conversation.model.Message).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        // Both tables match, so the database can be used.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5fc97bc40fa8a0cf8b9a2875fa71c856", "190b569b87fb1971f05f04b310308b37");
    final SqlOpenHelper.Configuration _sqliteConfig = SqlOpenHelper.Configuration.builder(config.b)
        .name(config.c)
        .callback(_openCallback)
        .build();
    final SqlOpenHelper _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<SchemaMigration> j(
      @NonNull final Map<Class<? extends MigrationSpec>, MigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends MigrationSpec>> o() {
    final HashSet<Class<? extends MigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends MigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // MessageDao needs the type converters that its implementation lists.
    _typeConvertersMap.put(MessageDao.class, MessageDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
