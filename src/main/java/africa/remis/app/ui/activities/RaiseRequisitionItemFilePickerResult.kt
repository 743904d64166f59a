/*
 * Handles the document picker's result for a requisition item. On a successful pick, it records
 * the chosen URI, display name and MIME type in shared Compose state. It then builds a multipart
 * form part and starts an upload through the activity. RaiseRequisitionItemFileUploaded handles
 * completion and gets the same state holders, so it can clear or confirm the file and recompute
 * whether the item can be submitted.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ContentUriRequestBody
import africa.remis.app.FileUtils
import africa.remis.app.Utility

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import java.io.File

import okhttp3.MultipartBody

internal class RaiseRequisitionItemFilePickerResult(
    private val fileUri: MutableState<Uri?>,
    private val fileName: MutableState<String>,
    private val requisition: RequisitionActivity,
    private val fileType: MutableState<String>,
    private val isUploadingDoc: MutableState<Boolean>,
    private val launchPicker: MutableState<Boolean>,
    private val fileId: MutableState<String>,
    private val enabled: MutableState<Boolean>,
    private val itemName: MutableState<String>,
    private val category: MutableState<String>,
    private val totalAmount: MutableState<Double>,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // Cleared first, whatever the outcome, so a cancelled pick does not leave the picker
        // marked as requested.
        launchPicker.value = false
        // Any other result code, such as a cancel, leaves all file state untouched.
        if(result.resultCode == Activity.RESULT_OK) {
            //there are no request codes
            val data: Intent? = result.data
            val u : Uri? = data?.data

            if(u != null) {
                fileUri.value = u
                fileName.value = "${Utility.getFileName(fileUri.value!!, requisition.activity)}"
                fileType.value = "${Utility.getMimeType(fileName.value)}"
                val path = FileUtils.getPath(requisition.activity, fileUri.value!!)
                // With no resolvable path, the URI, name and type stay set but no upload starts.
                if (path != null) {
                    val file = File(path.toString())
                    MultipartBody.Builder()
                    // The form field is "file" and the name comes from the resolved path, while
                    // the body reads the content URI through the resolver.
                    val part = MultipartBody.Part.createFormData(
                        "file",
                        file.name,
                        ContentUriRequestBody(
                            requisition.contentResolver,
                            fileUri.value!!
                        )
                    )
                    // Set before the call; RaiseRequisitionItemPickerClick ignores taps while this
                    // flag is true.
                    isUploadingDoc.value = true
                    requisition.uploadDocument(
                        part,
                        uploaded = RaiseRequisitionItemFileUploaded(
                            isUploadingDoc,
                            fileUri,
                            fileName,
                            fileType,
                            fileId,
                            enabled,
                            itemName,
                            category,
                            totalAmount
                        )
                    )
                }
            }
        }
    }
}
