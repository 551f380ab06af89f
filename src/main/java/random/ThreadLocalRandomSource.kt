/*
 * Backs PlatformRandom with the calling thread's ThreadLocalRandom, fetched on every call rather
 * than held in a field.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randomness.PlatformRandom

class ThreadLocalRandomSource : PlatformRandom() {

    override fun asJavaRandom(): Random = ThreadLocalRandom.current()

    override fun nextInt2(from: Int, until: Int): Int {
        // The upper bound is exclusive, and from must be less than until or ThreadLocalRandom
        // throws IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(from, until)
    }

}
