/*
 * Models a company profile as mutable fields. Every field has a default, so an instance can be
 * built with no arguments. The companion object loads or saves one record through DataManager
 * under Common.COMPANY_DATA.
 */
package africa.remis.app.store.models

import africa.remis.app.store.DataManager

class Company(
    var name: String = "",
    var userId: String = "",
    var address: String = "",
    var city: String = "",
    var state: String = "",
    var country: String = "",
    var baseCurrency: String = "",
    var email: String = "",
    var phoneNumber: String? = null,
    var dateRegistered: String = "",
    var businessType: String? = null,
    var rcNumber: String? = null,
    var description: String? = null,
    var dateActivated: String? = null,
    var bvnId: String? = null,
    var bvn: String? = null,
    var howYouHearAboutUs: String? = null,
    var other: String? = null,
    var domain: String? = null,
    var selectedAppId: String? = null,
    var uniqueCode: String = "",
    var teamId: String? = null,
    var logoId: String? = null,
    var parentId: String? = null,
    var customerType: String = "",
    var avatarUrl: String? = null,
    var kycLevel: Int = 0,
    var subscriptionLevel: Int = 0,
    var isActive: Boolean = true,
    var logoUrl: String? = null,
    var loginEmail: String = "",
    var selectedApp: String? = null,
    var id: String = ""
) {

    companion object {
        /**
         * Reads the record stored under Common.COMPANY_DATA as a Company. The result is nullable,
         * so callers must handle the case where no company is returned.
         */
        fun getCompany(dataManager: DataManager): Company? {
            return dataManager.read(Common.COMPANY_DATA, Company::class.java)
        }

        /**
         * Writes under the same key that getCompany reads. Changing the key in only one of the two
         * methods would break the pairing between saving and loading.
         */
        fun updateCompany(dataManager: DataManager, company: Company) { dataManager.write(Common.COMPANY_DATA, company) }
    }
}
