/*
 * Describes one country with mutable fields that all have defaults: utcTime starts at 1, isBlocked
 * at false, and the rest are empty.
 */
package africa.remis.app.network.models.response

class Country(
    var name: String = "",
    var currency: String = "",
    var code: String = "",
    var utcTime: Int = 1,
    var currencyName: String = "",
    var currencyHTMLDisplay: String = "",
    var isBlocked: Boolean = false,
    var id: String = ""
)
