/*
 * A stored status row plus two display-only fields that start with defaults.
 */
package model

/** A row of `statusTable`; bgColor and scheduleTitle are for display only and are not stored. */
data class Status(
    var type: String,
    var path: String?,
    var text: String?,
    var caption: String?,
    var timestamp: Long,
    var uploaded: Boolean = false,
    var id: Int = 0
) : java.io.Serializable {
    var bgColor: Int = 0
    var scheduleTitle: String? = "Status"
    /**
     * True until scheduleTitle is set to null; it starts as "Status".
     */
    val hasSchedule get() = scheduleTitle != null
}
