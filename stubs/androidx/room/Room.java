// Stand-in for Room's entry point: databaseBuilder for the generated database class.
package androidx.room;

import android.content.Context;

public class Room {
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        // No empty-name check, unlike Room.
        return new RoomDatabase.Builder<>(context, klass, name);
    }
}
