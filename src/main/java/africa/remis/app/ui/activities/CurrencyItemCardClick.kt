/*
 * Turns a currency card's click into a callback passing the bound country to done.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Country

internal class CurrencyItemCardClick(
    private val done: (Country) -> Unit,
    private val country: Country,
) : () -> Unit {
    override fun invoke() {
        done(country)
    }
}
