// Stand-in for AndroidX MediatorLiveData (an AAR): observes its sources while it has active observers.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MediatorLiveData<T> extends MutableLiveData<T> {
    private final Map<LiveData, Observer> sources = new LinkedHashMap<>();

    public <S> void addSource(LiveData<S> source, Observer<? super S> onChanged) {
        int[] seen = {-1};
        Observer<S> o = v -> {
            if (seen[0] != source.version) {
                seen[0] = source.version;
                onChanged.onChanged(v);
            }
        };
        // A source that was already added is ignored even with another observer, unlike AndroidX,
        // which throws then.
        if (sources.putIfAbsent(source, o) == null && active > 0) source.observeForever(o);
    }

    @Override
    protected void onActive() {
        for (Map.Entry<LiveData, Observer> e : sources.entrySet()) e.getKey().observeForever(e.getValue());
    }

    @Override
    protected void onInactive() {
        for (Map.Entry<LiveData, Observer> e : sources.entrySet()) e.getKey().removeObserver(e.getValue());
    }
}
