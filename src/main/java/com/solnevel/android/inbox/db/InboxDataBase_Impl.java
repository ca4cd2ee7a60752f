/*
 * Implements InboxDataBase on Room. It opens SQLite through the helper factory from the builder
 * configuration, creates or checks the users and messages tables at schema version 21, and hands
 * out one MessageDaoImpl bound to this database. RoomOpenHelper drives the delegate below: a new
 * file gets createAllTables followed by the onCreate callbacks, every open runs onOpen, and after
 * creation or migration onValidateSchema compares the file with the expected tables. Because
 * messages.sender_id references users._id, clearing, change tracking and validation all cover the
 * two tables together, and onOpen turns foreign-key checks on for each connection.
 */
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

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import chat.store.MessageDao;
import chat.store.MessageDaoImpl;

public final class InboxDataBase_Impl extends InboxDataBase {
  /**
   * volatile, so a thread that sees a non-null value outside the lock also sees a fully built DAO.
   */
  private volatile MessageDao _messageDao;

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      // The second null check inside the lock stops two threads that both saw null from building
      // two DAOs.
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // messages.sender_id references users, so foreign keys are deferred while both are emptied.
    super.performClear(true, "users", "messages");
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps are empty and the tracker watches just
    // users and messages.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "users","messages");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 21 is the version RoomOpenHelper compares with the file's version to decide between create,
    // migrate or open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(21) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // users._id is the primary key and also has its own unique index id_index, which
        // onValidateSchema expects to find.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`_id` INTEGER NOT NULL, `name` TEXT, `gender` INTEGER NOT NULL, `age` INTEGER NOT NULL, `country_code` INTEGER NOT NULL, `phone` TEXT, `email` TEXT, `avatar` TEXT, `cea` TEXT, `licence_number` TEXT, `agency` TEXT, `is_me` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `id_index` ON `users` (`_id`)");
        // messages._id is a nullable INTEGER PRIMARY KEY, which SQLite uses as the rowid, so
        // inserting null assigns a new id. server_id is nullable but has a unique index, so many
        // rows can lack it while any present value appears once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`server_id` INTEGER, `conversation_id` INTEGER NOT NULL, `sender_id` INTEGER, `type` INTEGER NOT NULL, `prompt` TEXT, `create_time` INTEGER NOT NULL, `message_content` TEXT, `_id` INTEGER, `local_uuid` TEXT, `local_status` INTEGER NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`sender_id`) REFERENCES `users`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_messages_server_id` ON `messages` (`server_id`)");
        // RoomOpenHelper compares the hash stored here with the first hash argument given at the
        // end of this delegate; a mismatch means the schema changed without a version change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5fc97bc40fa8a0cf8b9a2875fa71c856')");
      }

      // Runs when Room falls back to destructive migration; the tables are dropped and rebuilt
      // instead of migrated.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
        // Callbacks registered on the builder are notified only after both tables are gone.
        if (InboxDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = InboxDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            InboxDataBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a newly created file, after createAllTables.
        if (InboxDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = InboxDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            InboxDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first, so the database object and the tracker set up next work on this
        // connection.
        InboxDataBase_Impl.this.mDatabase = _db;
        // SQLite leaves foreign-key enforcement off on each new connection; without this, the
        // sender_id reference to users would not be checked.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection so that writes to users or messages can be
        // reported to observers.
        InboxDataBase_Impl.this.internalInitInvalidationTracker(_db);
        if (InboxDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = InboxDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            InboxDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations run; onPostMigrate is empty, so none are
        // added back.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // checks that the tables on disk match the expected schema
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, not-null flag, primary-key position (0 means not in
        // the key), default value and source; for example, _id is not null at key position 1, and
        // name is nullable and not a key.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(12);
        _columnsUsers.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsUsers.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsUsers.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("country_code", new TableInfo.Column("country_code", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUsers.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsUsers.put("cea", new TableInfo.Column("cea", "TEXT", false, 0, null, 1));
        _columnsUsers.put("licence_number", new TableInfo.Column("licence_number", "TEXT", false, 0, null, 1));
        _columnsUsers.put("agency", new TableInfo.Column("agency", "TEXT", false, 0, null, 1));
        _columnsUsers.put("is_me", new TableInfo.Column("is_me", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(1);
        _indicesUsers.add(new TableInfo.Index("id_index", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        // Reads the live columns, foreign keys and indices of users from SQLite; equals compares
        // them with the expected description.
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        // A mismatch returns early with both descriptions in the message, so messages is not
        // checked when users already differs.
        if (! _infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(com.solnevel.android.restfulapi.common.model.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(10);
        _columnsMessages.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, 1));
        _columnsMessages.put("conversation_id", new TableInfo.Column("conversation_id", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("sender_id", new TableInfo.Column("sender_id", "INTEGER", false, 0, null, 1));
        _columnsMessages.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("prompt", new TableInfo.Column("prompt", "TEXT", false, 0, null, 1));
        _columnsMessages.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("message_content", new TableInfo.Column("message_content", "TEXT", false, 0, null, 1));
        // Nullable with key position 1, matching the INTEGER PRIMARY KEY without NOT NULL in
        // createAllTables.
        _columnsMessages.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsMessages.put("local_uuid", new TableInfo.Column("local_uuid", "TEXT", false, 0, null, 1));
        _columnsMessages.put("local_status", new TableInfo.Column("local_status", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(1);
        // Must mirror the FOREIGN KEY clause: sender_id points to users._id with NO ACTION on both
        // update and delete.
        _foreignKeysMessages.add(new TableInfo.ForeignKey("users", "NO ACTION", "NO ACTION", Arrays.asList("sender_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(1);
        _indicesMessages.add(new TableInfo.Index("index_messages_server_id", true, Arrays.asList("server_id"), Arrays.asList("ASC")));
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableInfo _existingMessages = TableInfo.read(_db, "messages");
        if (! _infoMessages.equals(_existingMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "messages(com.solnevel.android.restfulapi.conversation.model.Message).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        // Reached only when both tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5fc97bc40fa8a0cf8b9a2875fa71c856", "190b569b87fb1971f05f04b310308b37");
    // Uses the builder's file name and this delegate's callback; a null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder decides which SQLite helper implementation opens the file.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so schema changes depend on migrations or destructive
    // fallback set on the builder.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty because no auto-migration needs a spec class.
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks that every converter class MessageDaoImpl lists for MessageDao has been supplied
    // to the builder.
    _typeConvertersMap.put(MessageDao.class, MessageDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
