// Stand-in for Room's InvalidationTracker: observers of tables, told when a write changes one; live queries re-run then.
package androidx.room;

import android.os.Looper;
import androidx.lifecycle.LiveData;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;

public class InvalidationTracker {
    public abstract static class Observer {
        final Set<String> tables;

        protected Observer(String... tables) {
            this.tables = new HashSet<>(Arrays.asList(tables));
        }

        public abstract void onInvalidated(Set<String> tables);
    }

    private final Set<Observer> observers = new CopyOnWriteArraySet<>();

    /**
     * All arguments are ignored, unlike Room, which uses them to notify observers of views and
     * shadow tables.
     */
    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables, String... tableNames) {
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public void notifyObserversByTableNames(String... tables) {
        for (Observer o : observers) {
            Set<String> hit = new HashSet<>(o.tables);
            hit.retainAll(Arrays.asList(tables));
            if (!hit.isEmpty()) o.onInvalidated(hit);
        }
    }

    /** A LiveData that runs the query while it has active observers and again after each change to the tables. */
    public <T> LiveData<T> createLiveData(String[] tables, Callable<T> computeFunction) {
        return new LiveData<T>() {
            final Observer observer = new Observer(tables) {
                @Override
                public void onInvalidated(Set<String> changed) {
                    refresh();
                }
            };

            void refresh() {
                T value;
                try {
                    // Runs on the calling thread, often the main one, unlike Room, which runs the
                    // query on its query executor.
                    value = computeFunction.call();
                } catch (Exception e) {
                    throw new RuntimeException("Exception while computing database live data.", e);
                }
                if (Looper.myLooper() == Looper.getMainLooper()) setValue(value);
                else postValue(value);
            }

            @Override
            protected void onActive() {
                InvalidationTracker.this.addObserver(observer);
                refresh();
            }

            @Override
            protected void onInactive() {
                InvalidationTracker.this.removeObserver(observer);
            }
        };
    }
}
