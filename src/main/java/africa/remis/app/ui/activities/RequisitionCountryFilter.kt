/*
 * Stores the filter text and refills the shared list with each country whose currency or name
 * contains it, ignoring case. An empty filter matches all countries.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Country

import androidx.compose.runtime.MutableState

class RequisitionCountryFilter(
    private val countryFilter: MutableState<String>,
    private val filteredCountries: MutableList<Country>,
    private val countries: List<Country>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        countryFilter.value = it
        // The list is refilled in place so that its holders see the new matches.
        filteredCountries.clear()
        filteredCountries.addAll(
            countries.filter { country ->
                country.currency.contains(it, ignoreCase = true) || country.name.contains(it, ignoreCase = true)
            },
        )
    }
}
