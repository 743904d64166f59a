/*
 * A product offered at a station, with its name, an optional price, and update and sale dates kept
 * as strings.
 */
package africa.remis.app.network.models.response

class StationProduct {
    var name: String = ""
    var friendlyName: String = ""
    var price: Double? = null
    var priceUpdateBy: String? = null
    var lastPriceUpdateDate: String? = null
    var lastSaleDate: String? = null
}
