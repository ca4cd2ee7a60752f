/*
 * Lazily builds one shared Room database for the inbox and hands the same instance to every
 * caller, with queries allowed on the main thread.
 */
package chat.store;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;

import com.solnevel.android.inbox.db.InboxDataBase;

public class InboxDatabaseProvider {
    private static InboxDataBase database;

    public static synchronized InboxDataBase getDatabase(@NonNull Context context) {
        // Because the method is synchronized, concurrent first calls build only one instance, and
        // only the Context of the first call is used.
        if(database == null) {
            database = Room.databaseBuilder(context, InboxDataBase.class, "solnevel_inbox.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return database;
    }

}
