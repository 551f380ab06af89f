// Stand-in for AndroidX LiveData (an AAR): delivers to observers whose owner is at least STARTED; postValue goes through the main looper.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();
    private Object data = NOT_SET;
    int version = -1;
    int active;
    private final Map<Observer<? super T>, Box> observers = new LinkedHashMap<>();

    public LiveData(T value) {
        data = value;
        version = 0;
    }

    public LiveData() {
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return data == NOT_SET ? null : (T) data;
    }

    protected void setValue(T value) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Cannot invoke setValue on a background thread");
        data = value;
        version++;
        for (Box b : new ArrayList<>(observers.values())) b.deliver();
    }

    protected void postValue(T value) {
        // Posts every value, unlike AndroidX, which keeps only the latest one when several posts
        // arrive before the main thread runs.
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // A repeat observer is ignored even when it comes with another owner, and any thread may
        // call this, unlike AndroidX, which throws in both cases.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || observers.containsKey(observer)) return;
        Box b = new Box(observer, owner);
        observers.put(observer, b);
        owner.getLifecycle().addObserver(b);
    }

    public void observeForever(Observer<? super T> observer) {
        if (observers.containsKey(observer)) return;
        Box b = new Box(observer, null);
        observers.put(observer, b);
        b.activate(true);
    }

    public void removeObserver(Observer<? super T> observer) {
        Box b = observers.remove(observer);
        if (b == null) return;
        if (b.owner != null) b.owner.getLifecycle().removeObserver(b);
        b.activate(false);
    }

    private class Box implements LifecycleEventObserver {
        final Observer<? super T> observer;
        final LifecycleOwner owner;
        boolean on;
        int seen = -1;

        Box(Observer<? super T> observer, LifecycleOwner owner) {
            this.observer = observer;
            this.owner = owner;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            Lifecycle.State s = owner.getLifecycle().getCurrentState();
            if (s == Lifecycle.State.DESTROYED) removeObserver(observer);
            else activate(s.isAtLeast(Lifecycle.State.STARTED));
        }

        void activate(boolean a) {
            if (a == on) return;
            on = a;
            active += a ? 1 : -1;
            if (a && active == 1) onActive();
            if (!a && active == 0) onInactive();
            deliver();
        }

        @SuppressWarnings("unchecked")
        void deliver() {
            if (on && seen < version) {
                seen = version;
                observer.onChanged((T) data);
            }
        }
    }
}
