// Stand-in for AndroidX Transformations (an AAR).
package androidx.lifecycle;

import androidx.arch.core.util.Function;

public final class Transformations {
    private Transformations() {
    }

    public static <X, Y> LiveData<Y> map(LiveData<X> source, Function<X, Y> mapFunction) {
        MediatorLiveData<Y> result = new MediatorLiveData<>();
        result.addSource(source, x -> result.setValue(mapFunction.apply(x)));
        return result;
    }
}
