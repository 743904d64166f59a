/*
 * Holds a single mutable string, ngN_USD, which stays empty until assigned.
 */
package africa.remis.app.network.models.response

class FxRateResponse {
    var ngN_USD: String = ""
}
