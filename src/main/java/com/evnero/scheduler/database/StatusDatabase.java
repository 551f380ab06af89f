/*
 * Keeps one Room database per process, built lazily from the application context with the file
 * name "status_database". Callers go through Companion.getInstance, and statusDao() gives the data
 * access object that the generated subclass supplies.
 */
package com.evnero.scheduler.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

import dao.StatusDao;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class StatusDatabase extends RoomDatabase {

    /**
     * Volatile, so a thread that skips the lock still sees a fully published database.
     */
    public static volatile StatusDatabase instance;

    public abstract StatusDao statusDao();

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        public final StatusDatabase getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            StatusDatabase statusDatabase = instance;
            if (statusDatabase == null) {
                synchronized (this) {
                    // Another thread may have built it while this one waited for the lock.
                    statusDatabase = instance;
                    if (statusDatabase == null) {
                        // Uses the application context, so the database does not hold on to the
                        // caller's activity or fragment.
                        statusDatabase = Room.databaseBuilder(context.getApplicationContext(), StatusDatabase.class, "status_database").build();
                        StatusDatabase.instance = statusDatabase;
                    }
                }
            }
            return statusDatabase;
        }
    }
}
