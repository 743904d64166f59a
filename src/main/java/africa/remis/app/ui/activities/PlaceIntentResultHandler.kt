/*
 * Handles the result of a Places autocomplete launch by logging either the chosen place's name and
 * id or the error status, under the MAP_ACTIVITY tag.
 */
package africa.remis.app.ui.activities

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity

internal object PlaceIntentResultHandler : Function1<ActivityResult, Unit> {
    override fun invoke(result: ActivityResult) {
        // Any other result code, such as a cancel, is ignored, and in both handled cases a missing
        // data intent is skipped without logging.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                result.data?.let {
                    val place = Autocomplete.getPlaceFromIntent(it)
                    Log.i(
                        "MAP_ACTIVITY", "Place: " + place.name + ", " + place.id
                    )
                }
            }
            AutocompleteActivity.RESULT_ERROR -> {
                result.data?.let {
                    val status = Autocomplete.getStatusFromIntent(it)
                    Log.i(
                        "MAP_ACTIVITY",
                        "Place: " + status.status.toString() + ", " + status.statusCode
                    )
                }
            }
        }
    }
}
