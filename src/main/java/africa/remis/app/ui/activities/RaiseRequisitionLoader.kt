/*
 * Starts the three reference-data loads for the raise-requisition screen through the activity:
 * groups, countries and categories. Each load gets a callback that fills the caller's lists with
 * the result.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Country
import africa.remis.app.store.models.Group
import africa.remis.app.store.models.RequisitionCategory

import androidx.compose.runtime.MutableState

internal fun loadRaiseRequisitionData(
    activity: RequisitionActivity,
    currency: MutableState<String>,
    reqsGroups: MutableList<Group>,
    filtered: MutableList<Group>,
    countries: MutableList<Country>,
    filteredCountries: MutableList<Country>,
    reqsCats: MutableList<RequisitionCategory>,
) {
    with(activity) {
        // Currency is set to "NGN" before any load is started.
        currency.value = "NGN"
        // Groups fill both the full and the filtered list, so both start identical.
        getGroups(
            loaded = RequisitionGroupsLoaded(
                reqsGroups,
                filtered
            )
        )
        getCountries(
            loaded = RequisitionCountriesLoaded(
                countries,
                filteredCountries
            )
        )
        getCategories(
            loaded = RequisitionCategoriesLoaded(
                reqsCats
            )
        )
    }
}
