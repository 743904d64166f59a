/*
 * Handles the result of a document-picker activity and starts an upload of the chosen file. A
 * successful pick with a URI stores that URI, a display name from Utility.getFileName and a MIME
 * type guessed from the name into the shared Compose states. If FileUtils can resolve a
 * file-system path, it builds a multipart part and hands it to RequisitionActivity.uploadDocument.
 * The upload callback is built from the same state holders, so this picker and the callback share
 * them. A cancelled pick or a null URI only resets the launch flag.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ContentUriRequestBody
import africa.remis.app.FileUtils
import africa.remis.app.Utility
import africa.remis.app.network.models.response.Requisition
import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class RequisitionDetailsFilePicker(
    private val fileUri: MutableState<Uri?>,
    private val fileName: MutableState<String>,
    private val activity: RequisitionActivity,
    private val fileType: MutableState<String>,
    private val isUploadingDoc: MutableState<Boolean>,
    private val launchPicker: MutableState<Boolean>,
    private val fileId: MutableState<String>,
    private val req: MutableState<Requisition?>,
    private val enabled: MutableState<Boolean>,
    private val enableAction: MutableState<Boolean>
) : Function1<ActivityResult, Unit> {
  override fun invoke(result: ActivityResult) {
    // Cleared before the result is checked, so the launch flag also resets when the user cancels
    // or the pick fails.
    RequisitionActivity.setLaunchPicker(launchPicker, false)
    if (result.resultCode == Activity.RESULT_OK) {
      val uri = result.data?.data
      if (uri != null) {
        fileUri.value = uri
        fileName.value = Utility.getFileName(uri, activity.activity).toString()
        // The MIME type is derived from the file name just stored, so it relies on that name
        // carrying an extension.
        fileType.value = Utility.getMimeType(fileName.value).toString()
        // If no path resolves, nothing is uploaded, but the URI, name and type set above are kept.
        FileUtils.getPath(activity.activity, fileUri.value!!)?.let {
          val file = File(it)
          val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
          // The form field is "file" and the filename comes from the resolved path, while the
          // bytes are streamed from the content URI through the content resolver.
          val body = MultipartBody.Part.createFormData(
              "file", file.name, ContentUriRequestBody(activity.contentResolver, fileUri.value!!)
          )
          // Raised before the upload call; the callback receives this same holder together with
          // the file and requisition states.
          isUploadingDoc.value = true
          activity.uploadDocument(
              body,
              RequisitionDetailsUploadCallback(
                  isUploadingDoc,
                  fileUri,
                  fileName,
                  fileType,
                  fileId,
                  req,
                  enabled,
                  enableAction
              )
          )
        }
      }
    }
  }
}
