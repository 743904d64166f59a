/*
 * Puts the message field of a BaseResponse carrying BVNVerificationResponse into a long snackbar;
 * only the message is read, not the wrapped payload.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BVNVerificationResponse
import africa.remis.app.network.models.response.BaseResponse
import androidx.compose.material.SnackbarDuration

internal suspend fun OthersActivity.verifyBvnSuccess(
    activity: OthersActivity,
    it: BaseResponse<BVNVerificationResponse>
) {
    activity.snackbarHostState.showSnackbar(
        message = it.message,
        duration = SnackbarDuration.Long
    )
}
