// Stand-in for AndroidX FileProvider (the real one is an AAR): content URIs for files under the paths its xml resource names.
package androidx.core.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.webkit.MimeTypeMap
import org.xmlpull.v1.XmlPullParser
import java.io.File

open class FileProvider : ContentProvider() {
    private lateinit var roots: Map<String, File>

    /**
     * Nothing here checks that the provider is unexported and grants URI permissions, which
     * FileProvider enforces with SecurityException.
     */
    override fun attachInfo(context: Context, info: ProviderInfo) {
        super.attachInfo(context, info)
        roots = roots(context, info.authority)
    }

    override fun onCreate() = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // An unknown first segment or a path leaving its root is not rejected here, unlike
        // FileProvider, which throws.
        val file = File(roots[uri.pathSegments[0]], uri.pathSegments.drop(1).joinToString("/")).canonicalFile
        // Always read-only whatever the mode, unlike FileProvider.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.lastPathSegment!!.substringAfterLast('.'))
            ?: "application/octet-stream"

    /**
     * Null here, whereas FileProvider returns the display name and size.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        private fun roots(context: Context, authority: String): Map<String, File> {
            val info = context.packageManager.resolveContentProvider(authority, PackageManager.GET_META_DATA)!!
            val xml = context.resources.getXml(info.metaData.getInt("android.support.FILE_PROVIDER_PATHS"))
            val roots = HashMap<String, File>()
            while (xml.next() != XmlPullParser.END_DOCUMENT) {
                if (xml.eventType != XmlPullParser.START_TAG) continue
                val base = when (xml.name) {
                    "files-path" -> context.filesDir
                    "cache-path" -> context.cacheDir
                    "external-path" -> Environment.getExternalStorageDirectory()
                    else -> continue
                }
                roots[xml.getAttributeValue(null, "name")] = File(base, xml.getAttributeValue(null, "path") ?: "").canonicalFile
            }
            return roots
        }

        @JvmStatic
        fun getUriForFile(context: Context, authority: String, file: File): Uri {
            val path = file.canonicalPath
            val root = roots(context, authority).entries
                .filter { path == it.value.path || path.startsWith(it.value.path.trimEnd('/') + "/") }
                .maxByOrNull { it.value.path.length }
                ?: throw IllegalArgumentException("Failed to find configured root that contains $path")
            val rel = path.substring(root.value.path.length).trimStart('/')
            return Uri.parse("content://$authority/${Uri.encode(root.key)}/${Uri.encode(rel, "/")}")
        }
    }
}
