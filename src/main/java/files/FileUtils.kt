/*
 * Turns a URI into a file path: the URI's own path for non-content URIs, otherwise the provider's
 * _data column, otherwise a copy made in the cache.
 */
package files

import android.content.Context
import android.net.Uri
import java.io.File

class FileUtils(val context: Context) {
    fun getPath(uri: Uri): String? {
        if (uri.scheme != "content") return uri.path
        context.contentResolver.query(uri, arrayOf("_data"), null, null, null)?.use {
            val i = it.getColumnIndex("_data")
            if (i >= 0 && it.moveToFirst() && !it.isNull(i)) return it.getString(i)
        }
        // The same last segment means the same cache file, which the next copy overwrites.
        val copy = File(context.cacheDir, uri.lastPathSegment ?: "shared")
        context.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
        return copy.path
    }
}
