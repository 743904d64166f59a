/*
 * Holds app-wide values in one companion object: constant keys and settings, plus mutable fields
 * any code can reassign at runtime. Every caller shares the same copy, so a change made in one
 * place is seen everywhere until it is set again.
 */
package africa.remis.app.store.models

import africa.remis.app.network.models.response.Pump

class Common {
    companion object {
        const val BASE_URL: String = "https://api.fuelhub.example"
        var ACCESS_TOKEN: String = ""
        var DAILY_CODE: String = ""
        const val WALLET_DATA: String = "africa.remis.app.wallets"
        const val USER_DATA: String = "africa.remis.app.user"
        /**
         * Company passes this key to DataManager for both reading and writing its record.
         */
        const val COMPANY_DATA: String = "africa.remis.app.company"
        const val CREDENTIALS: String = "credentialFile"
        var PUMP: Pump = Pump()
        var TAG: String = ""
        var TRANSACTION_TYPE: String = ""
        var AUTHORIZED: Boolean = false
        var BIOMETRIC_TITLE: String = ""
        var BIOMETRIC_SUBTITLE: String = ""
        var SERVICE_CONNECTED: Boolean = false
        var CONNECT_STATE: Int = -1
    }

    enum class Profiles(val label: String) {
        Staff("Staff"),
        Personal("Personal"), Admin("Admin");
    }
}
