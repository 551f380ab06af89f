/*
 * Gives a text story's display time by passing the text to ReadingTime.forText.
 */
package common

import util.ReadingTime

object StoryDurations {
    @JvmStatic
    fun textDuration(text: String): Long = ReadingTime.forText(text)
}
