package ranges

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

    /**
     * All empty ranges are equal whatever their bounds, so 1..0 equals 5..2.
     */
    override fun equals(other: Any?): Boolean = other is IntRange &&
        (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)

    /**
     * Empty ranges share the hash -1 so that hashing agrees with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * first + last

    /**
     * Checks if this range is empty.
     *
     * This range is empty if [first] is greater than [last].
     * The concept of emptiness only concerns the bounds of a range, [step] value does not affect emptiness.
     */
    override fun isEmpty(): Boolean = first > last

    /** The last value as a boxed Int. */
    val boxedLast: Int?
        get() = last

    /** The first value as a boxed Int. */
    val boxedFirst: Int?
        get() = first

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY: IntRange = IntRange(1, 0)
    }
}
