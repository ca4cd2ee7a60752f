/*
 * Saves and restores one Serializable object per file in the app's private storage, using Java
 * serialization. A single lock guards both methods and is shared by all files, so inside the
 * process a read never sees a write half done. Failures return null or are printed.
 */
package app.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectFileStore {
    private final static Object LOCK = new Object();

    public static <T extends Serializable> T readObject(Context context,
            Class<T> clazz,
            String fileName) {
        synchronized (LOCK) {
            try (FileInputStream fis = context.openFileInput(fileName)) {
                ObjectInputStream ois = new ObjectInputStream(fis);
                Object result = ois.readObject();

                ois.close();
                fis.close();

                // The stored class name must match clazz exactly, so an instance of a subclass is
                // rejected with null. A missing file or an unreadable stream also gives null.
                if (result.getClass().getName().equals(clazz.getName())) {
                    return clazz.cast(result);
                } else {
                    return null;
                }
            } catch (IOException | ClassNotFoundException e) {
                return null;
            }
        }
    }

    public static void writeObject(Context context, Serializable data, String fileName) {
        synchronized (LOCK) {
            // MODE_PRIVATE replaces any earlier content of the file.
            try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(data);

                oos.close();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
