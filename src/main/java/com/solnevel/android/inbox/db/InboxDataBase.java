/*
 * Declares a Room database that exposes a single MessageDao accessor.
 */
package com.solnevel.android.inbox.db;

import androidx.room.RoomDatabase;

import chat.store.MessageDao;

public abstract class InboxDataBase extends RoomDatabase {
    public abstract MessageDao messageDao();
}
