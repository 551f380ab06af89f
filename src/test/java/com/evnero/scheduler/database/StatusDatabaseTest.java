/*
 * Exercises StatusDatabase against a real SQLite file. The tests cover the schema Room creates,
 * the step up from a version 1 file, Room's rejection of a file that the migration leaves
 * different, and HomeViewModel's view of unshared rows. version1 writes the old file by hand
 * before Room first opens it, and reset drops the singleton so the next test reopens the file
 * fresh.
 */
package com.evnero.scheduler.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.evnero.scheduler.viewmodels.HomeViewModel;
import com.evnero.scheduler.viewmodels.ViewModelFactory;
import dao.StatusDao;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import model.Status;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StatusDatabaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        StatusDatabase.instance = null;
    }

    private StatusDao dao() {
        // Goes through the singleton, so the first call in a test opens the file and runs any
        // migration.
        return StatusDatabase.Companion.getInstance(app).statusDao();
    }

    private SQLiteDatabase file() {
        // Opens the same status_database file by name, bypassing Room.
        return app.openOrCreateDatabase("status_database", Context.MODE_PRIVATE, null);
    }

    private void version1(String mediaPath) {
        SQLiteDatabase db = file();
        // mediaPath's type is a parameter, so one test can give it a NOT NULL that the current
        // schema lacks.
        db.execSQL("CREATE TABLE statusTable (`statusType` TEXT NOT NULL, `mediaPath` " + mediaPath
                + ", `statusText` TEXT, `caption` TEXT, `timestamp` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Inserts one row with an empty mediaPath and timestamp 5; the other columns stay null.
        db.execSQL("INSERT INTO statusTable (statusType, mediaPath, timestamp) VALUES ('text', '', 5)");
        // user_version 1 makes Room run the 1-to-2 migration on its next open. The file is closed
        // first so that Room gets it.
        db.setVersion(1);
        db.close();
    }

    private List<List<Status>> unshared() {
        List<List<Status>> seen = new ArrayList<>();
        // observeForever needs no lifecycle; each delivered list is appended in order.
        dao().getUnsharedStatuses().observeForever(seen::add);
        return seen;
    }

    @Test
    public void createsStatusTableAsValidated() {
        // A Status id of 0 lets Room generate the key, so the first row gets 1.
        assertEquals(1L, dao().insert(new Status("text", null, "hi", null, 7L, false, 0)));
        List<String> columns = new ArrayList<>();
        try (Cursor c = file().rawQuery("PRAGMA table_info(statusTable)", null)) {
            while (c.moveToNext())
                columns.add(c.getString(1) + " " + c.getString(2) + " " + c.getInt(3) + " " + c.getString(4) + " " + c.getInt(5));
        }
        assertEquals(Arrays.asList("statusType TEXT 1 null 0", "mediaPath TEXT 0 null 0", "statusText TEXT 0 null 0",
                "caption TEXT 0 null 0", "timestamp INTEGER 1 null 0", "uploaded INTEGER 1 FALSE 0", "id INTEGER 1 null 1"), columns);
    }

    @Test
    public void version1FileOpensMigratedWithItsRows() {
        version1("TEXT");
        // Expects one emission with the migrated row: the added column reads false and the row
        // keeps id 1.
        assertEquals(Arrays.asList(Arrays.asList(new Status("text", "", null, null, 5L, false, 1))), unshared());
    }

    @Test
    public void migrationLeavingAnotherDifferenceFailsValidation() {
        version1("TEXT NOT NULL");
        // Room opens the file lazily, so the migration and Room's check of the table run on this
        // insert, which throws.
        String msg = assertThrows(IllegalStateException.class, () -> dao().insert(new Status("text", null, null, null, 1L, false, 0))).getMessage();
        assertTrue(msg, msg.startsWith("Migration didn't properly handle: statusTable(com.evnero.scheduler.database.models.Status).\n Expected:\nTableInfo{"));
        // The part after "Found" must show mediaPath still NOT NULL, the difference the migration
        // left in place.
        assertTrue(msg, msg.split("\n Found:\n")[1].contains("name='mediaPath', type='TEXT', notNull=true"));
    }

    @Test
    public void homeViewModelDeliversUnsharedStatusesAgainAfterOneIsShared() throws Exception {
        dao().insert(new Status("text", null, "a", null, 1L, false, 0));
        // The middle row is already uploaded, so it never reaches the unshared list.
        dao().insert(new Status("image", "/p.jpg", null, "c", 2L, true, 0));
        dao().insert(new Status("text", null, "b", null, 3L, false, 0));
        HomeViewModel vm = new ViewModelFactory(app).create(HomeViewModel.class);
        // The owner is moved to STARTED below, which makes the observer active so that LiveData
        // delivers to it.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
        List<String> seen = new ArrayList<>();
        vm.statuses.observe(owner, list -> {
            for (Status s : list) seen.add(s.getText());
            seen.add("|");
        });
        // Marking runs on its own thread because Room refuses database access on the main thread
        // by default; getValue may be read from any thread.
        Thread io = new Thread(() -> vm.markStatusShared(vm.statuses.getValue().get(0)));
        io.start();
        io.join();
        // Idling delivers the fresh query result that Room posts after the write.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The first emission is a and b; after a is shared, only b remains.
        assertEquals(Arrays.asList("a", "b", "|", "b", "|"), seen);
    }

    @Test
    public void calendarStartsTwoHoursAheadAtHalfPast() {
        // The expected time is now plus two hours, with minutes set to 30 and seconds cleared: at
        // 14:10 that gives 16:30 on the same day.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.HOUR_OF_DAY, 2);
        expected.set(Calendar.MINUTE, 30);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        HomeViewModel vm = new ViewModelFactory(app).create(HomeViewModel.class);
        assertEquals(expected.getTimeInMillis(), vm.getCalendarLiveData().getValue().getTimeInMillis());
    }
}
