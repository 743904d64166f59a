/*
 * Bundles a Company with a Wallet, and both are required constructor arguments.
 */
package africa.remis.app.network.models.response

import africa.remis.app.store.models.Company
import africa.remis.app.store.models.Wallet

class CompanyResponseData(
    var company: Company,
    var wallet: Wallet
)
