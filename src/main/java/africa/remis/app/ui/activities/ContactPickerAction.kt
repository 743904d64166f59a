/*
 * Opens the system contact picker for phone numbers when contacts may be read; otherwise it
 * requests the contacts permission instead of launching.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility

import android.Manifest
import android.content.Intent
import android.provider.ContactsContract

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

private class ContactPickerAction(
    private val activity: RemisBuyActivity,
    private val contactPicker: ManagedActivityResultLauncher<Intent, ActivityResult>
) : () -> Unit {
    override fun invoke() {
        if (Utility.checkPermission(activity.context, Manifest.permission.READ_CONTACTS)) {
            val contactIntent = Intent(Intent.ACTION_PICK).apply {
                // Targets the phone data kind, so picked rows are phone entries rather than whole
                // contacts.
                data = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            }
            contactPicker.launch(contactIntent)
        } else {
            // Nothing is launched in this branch; the request's result is keyed by
            // CONTACT_PERMISSION_CODE.
            Utility.requestPermissions(
                activity.activity,
                arrayOf(Manifest.permission.READ_CONTACTS),
                Utility.CONTACT_PERMISSION_CODE
            )
        }
    }
}
