package model

import java.io.Serializable

/** One story of a status: its type ("text", "image" or "video"), text, media path and time label. */
class Story(
    @JvmField val type: String,
    @JvmField val text: String? = null,
    @JvmField val path: String? = null,
    @JvmField val time: String? = null,
) : Serializable
