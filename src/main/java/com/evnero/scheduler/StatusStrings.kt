/*
 * Derives a status card's avatar letter, colour and one-line preview text from the text itself.
 */
package com.evnero.scheduler

/**
 * textColor indexes this with floorMod of the hash code, which stays in 0..7 even for a negative
 * hash; a hash of -3 picks entry 5.
 */
private val PALETTE = intArrayOf(
    0xFFE57373.toInt(), 0xFFBA68C8.toInt(), 0xFF7986CB.toInt(), 0xFF4FC3F7.toInt(),
    0xFF4DB6AC.toInt(), 0xFF81C784.toInt(), 0xFFFFB74D.toInt(), 0xFFA1887F.toInt()
)

/** The avatar letter: the first character that is not blank. */
fun String.firstChar(): String = trim().take(1)

/** A colour picked by the text, the same each time for the same text. */
fun String.textColor(): Int = PALETTE[Math.floorMod(hashCode(), PALETTE.size)]

/** The text as the preview shows it: trimmed, its runs of blanks and line breaks as one space. */
fun String.statusText(): String = trim().replace(Regex("\\s+"), " ")
