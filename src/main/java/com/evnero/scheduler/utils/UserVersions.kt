/*
 * Pairs a package name with its display name, and data class equality compares both.
 */
package com.evnero.scheduler.utils

data class UserVersions(val packageName: String, val name: String)
