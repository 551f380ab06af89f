package ranges

import java.util.NoSuchElementException
import randomness.SuppressionStrategy
import randomness.nextInt

fun Int.coerceAtLeast(minimumValue: Int): Int {
    return if (this < minimumValue) minimumValue else this
}

fun Long.coerceAtLeast(minimumValue: Long): Long {
    return if (this < minimumValue) minimumValue else this
}

fun Int.coerceAtMost(maximumValue: Int): Int {
    return if (this > maximumValue) maximumValue else this
}

fun Long.coerceAtMost(maximumValue: Long): Long {
    return if (this > maximumValue) maximumValue else this
}

/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 */
fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // An inverted range has no valid result, so it is rejected before any comparison.
    if (minimumValue > maximumValue)
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Returns a progression from this value down to the specified [to] value with the step `-1`.
 */
fun Int.downTo(to: Int): IntProgression {
    return IntProgression.fromClosedRange(this, to, -1)
}

/**
 * Returns a random element from this range using the specified source of randomness.
 *
 * This function delegates to `nextInt` of the specified [random] instance.
 */
fun IntRange.random(random: SuppressionStrategy): Int {
    // Any IllegalArgumentException from nextInt is rethrown as NoSuchElementException with the
    // same message.
    try {
        return random.nextInt(this)
    } catch (e: IllegalArgumentException) {
        throw NoSuchElementException(e.message)
    }
}

/**
 * Returns a range from this value up to but excluding the specified [to] value.
 */
infix fun Int.until(to: Int): IntRange {
    // When to is Int.MIN_VALUE, to - 1 would wrap to Int.MAX_VALUE, so no value lies below it and
    // EMPTY is returned. Otherwise, 3 until 3 gives 3..2, which is empty.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return IntRange(this, to - 1)
}
