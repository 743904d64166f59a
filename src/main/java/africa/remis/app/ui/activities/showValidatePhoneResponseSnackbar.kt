/*
 * Shows the message text of a BaseResponse wrapping BVNVerificationResponse in a long snackbar;
 * the call suspends until that snackbar is dismissed.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BVNVerificationResponse
import africa.remis.app.network.models.response.BaseResponse
import androidx.compose.material.SnackbarDuration

internal suspend fun OthersActivity.validatePhoneSuccess(
    activity: OthersActivity,
    it: BaseResponse<BVNVerificationResponse>
) {
    activity.snackbarHostState.showSnackbar(
        message = it.message,
        duration = SnackbarDuration.Long
    )
}
