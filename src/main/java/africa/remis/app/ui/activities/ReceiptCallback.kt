/*
 * Reads a successful response body fully into memory and passes the bytes to done. It passes null
 * instead when the body is missing, reading throws, or the request fails. On failure it also shows
 * the error message as a short snackbar in the PayActivity's coroutine scope, after done has
 * already been called.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks

import android.util.Log

import androidx.compose.material.SnackbarDuration

import java.io.ByteArrayOutputStream
import java.io.InputStream

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

class ReceiptCallback(private val done: (ByteArrayOutputStream?) -> Unit,
                      private val activity: PayActivity) : Callbacks.OnRequestComplete<ResponseBody> {
    override fun onSuccess(response: ResponseBody?, detail: String) {

        if (response != null) {

            try {
                val inputStream: InputStream = response.byteStream()
                // contentLength() is -1 when unknown and 0 for an empty body
                val bufferSize: Int = response.contentLength().toInt().takeIf { it > 0 } ?: DEFAULT_BUFFER_SIZE
                // The buffer matches the body length when that length is known, so a 2048-byte
                // body gets a 2048-byte buffer. Otherwise DEFAULT_BUFFER_SIZE is used.
                val buffer = ByteArray(bufferSize)
                val data = ByteArrayOutputStream()
                while (true) {
                    // read can return fewer bytes than requested, so only count bytes are copied
                    // on each pass, and -1 marks the end of the stream.
                    val count: Int = inputStream.read(buffer, 0, buffer.size)
                    if (count == -1) {
                        break
                    }
                    data.write(buffer, 0, count)
                }
                done(data)
            }catch (e: Exception){
                Log.e("TAG", "onSuccess: ", e )
                done(null)
            }
        }else{
            done(null)
        }
    }

    override fun onError(message: String, detail: String) {
        done(null)
        activity.coroutineScope.launch {
            val result = activity.snackbarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Short
            )
        }
    }
}
