/*
 * Completion callback for an item document upload. A null response counts as failure and clears
 * the picked file. Otherwise the server's URL and id replace the local selection, and the submit
 * rule is evaluated again.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.FileResponse

import android.net.Uri

import androidx.compose.runtime.MutableState

internal class RaiseRequisitionItemFileUploaded(
    private val isUploadingDoc: MutableState<Boolean>,
    private val fileUri: MutableState<Uri?>,
    private val fileName: MutableState<String>,
    private val fileType: MutableState<String>,
    private val fileId: MutableState<String>,
    private val enabled: MutableState<Boolean>,
    private val itemName: MutableState<String>,
    private val category: MutableState<String>,
    private val totalAmount: MutableState<Double>,
) : (FileResponse?) -> Unit {
    override fun invoke(response: FileResponse?) {
        // Lowered in both branches, so the picker can be used again.
        isUploadingDoc.value = false
        if(response == null) {
            fileUri.value = null
            fileName.value = ""
            fileType.value = ""
        }
        else {
            // fileUri now holds the uploaded file's URL instead of the local content URI.
            fileUri.value = Uri.parse(response.fileUrl)
            fileId.value = response.fileId!!
            // Same rule as the quantity handler: a name, a category and a positive total.
            enabled.value = itemName.value.isNotEmpty()
                && category.value.isNotEmpty()
                && totalAmount.value > 0.0
        }
    }
}
