/*
 * Computes how long a text stays on screen from its word count.
 */
package util

/** How long a text stays on screen: 300 ms a word (200 words a minute), at least 2 s. */
object ReadingTime {
    /**
     * Splitting " Hi  there" gives ["", "Hi", "there"]. The empty piece is dropped, so the 2 words
     * give 600 ms, which is raised to 2000; 10 words give 3000.
     */
    @JvmStatic
    fun forText(text: String): Long =
        maxOf(2000L, 300L * text.split(Regex("\\s+")).count { it.isNotEmpty() })
}
