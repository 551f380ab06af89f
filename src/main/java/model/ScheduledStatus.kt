/*
 * scheduledTime starts at zero and is the only field set after construction.
 */
package model

class ScheduledStatus(
    val stateId: String, val label: String, val contactName: String, val phoneNumber: String,
    val ignoreIfScheduledWithinMs: Long, val posted: Boolean,
) {
    var scheduledTime = 0L
}
