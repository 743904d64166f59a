package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Country

/** Forwards the selected country's name to the done callback. */
internal class CountryItemCardClick(
    private val done: (String) -> Unit,
    private val country: Country,
) : () -> Unit {
    /**
     * Only the country name is passed on; other fields of the country are dropped.
     */
    override fun invoke() { done(country.name) }
}
