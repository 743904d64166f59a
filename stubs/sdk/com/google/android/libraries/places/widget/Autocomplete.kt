// Stand-in for the Google Places autocomplete widget: the served Places SDK (6.x) lacks these
// members, and the service behind it is Google's server. The place, or on RESULT_ERROR the status,
// comes from the result intent's extras.
package com.google.android.libraries.places.widget

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place

object Autocomplete {
    private const val PLACE_ID = "place_id"
    private const val PLACE_NAME = "place_name"
    private const val STATUS_CODE = "status_code"
    private const val STATUS_MESSAGE = "status_message"

    fun getPlaceFromIntent(intent: Intent) =
        Place(intent.getStringExtra(PLACE_ID), intent.getStringExtra(PLACE_NAME))

    fun getStatusFromIntent(intent: Intent) =
        Status(intent.getIntExtra(STATUS_CODE, CommonStatusCodes.ERROR), intent.getStringExtra(STATUS_MESSAGE))
}

object AutocompleteActivity {
    const val RESULT_ERROR = Activity.RESULT_FIRST_USER
}
