/*
 * Holds the package name and display label for one entry in the app list.
 */
package common

class AppInfo(@JvmField val packageName: String, @JvmField val name: String)
