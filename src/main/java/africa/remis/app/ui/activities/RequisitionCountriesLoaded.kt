/*
 * Country load callback that replaces both the full and filtered country lists with the same
 * result. Null leaves both unchanged, but an empty list clears them.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Country

internal class RequisitionCountriesLoaded(
    private val countries: MutableList<Country>,
    private val filteredCountries: MutableList<Country>,
) : (List<Country>?) -> Unit {
    override fun invoke(list: List<Country>?) {
        if (list != null) {
            with(countries) {
                clear()
                addAll(list)
            }
            with(filteredCountries) {
                clear()
                addAll(list)
            }
        }
    }
}
