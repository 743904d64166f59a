package africa.remis.app

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object FileUtils {
    /**
     * The local path of a picked document: its own path, or the content provider's _data. A
     * document with neither (a documents provider's) gives its name, all that callers take from it.
     */
    fun getPath(context: Context, uri: Uri): String? = when (uri.scheme) {
        ContentResolver.SCHEME_FILE -> uri.path
        ContentResolver.SCHEME_CONTENT -> context.contentResolver
            .query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: Utility.getFileName(uri, context)
        else -> null
    }
}
