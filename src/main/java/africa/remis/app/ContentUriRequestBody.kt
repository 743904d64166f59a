/*
 * Wraps a content URI as an OkHttp request body. The media type comes from the resolver's type for
 * the URI and is null when that is unknown or unparsable.
 */
package africa.remis.app

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/**
 * A multipart body streamed from a picked document through the content resolver.
 */
class ContentUriRequestBody(
    private val contentResolver: ContentResolver,
    private val uri: Uri
) : RequestBody() {

    override fun contentType(): MediaType? = contentResolver.getType(uri)?.toMediaTypeOrNull()

    override fun contentLength(): Long = uri.length(contentResolver)

    override fun writeTo(sink: BufferedSink) {
        // The stream opens only when OkHttp writes the body. use closes it even if writeAll
        // throws, and a null stream from the resolver throws here through !!.
        contentResolver.openInputStream(uri)!!.source().use { sink.writeAll(it) }
    }
}
