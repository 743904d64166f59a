/*
 * Holds one bank and a callback, and invoking it hands that bank to the callback.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Bank

class BankItemCardClick(
    val done: (Bank) -> Unit,
    val bank: Bank,
) : () -> Unit {
    override fun invoke() {
        done.invoke(bank)
    }
}
