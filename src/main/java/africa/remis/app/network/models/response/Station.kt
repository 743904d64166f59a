/*
 * Models one station from the server, with its location, company, product prices and product list.
 * Two read-only properties rebuild display text on every read: address joins the street, city and
 * state parts, and distance formats distanceToTarget. productPrice is set once, when the object is
 * constructed.
 */
package africa.remis.app.network.models.response

import africa.remis.app.Utility

class Station {
    var id: String = ""
    val address: String
        get() {
            if (street.isNotEmpty() && !city.isNullOrEmpty() && state.isNotEmpty()) {
                return "$street, $city, $state"

            } else if (street.isNotEmpty() && city.isNullOrEmpty() && state.isNotEmpty()) {
                return "$street, $state"

            } else if (street.isNotEmpty() && !city.isNullOrEmpty() && state.isEmpty()) {
                return "$street, $city"

            } else if (street.isNotEmpty() && city.isNullOrEmpty() && state.isEmpty()) {
                return street
            }
            return ""
        }

    var name: String = ""
    var street: String = ""
    var city: String? = ""
    var state: String = ""
    var country: String = ""
    var companyName: String = ""
    var companyLogoUrl: String? = null
    var friendlyNamw: String? = null
    val distance: String
        get() {
            // With no known distance the result is empty text; otherwise it is the formatted
            // number followed by " meters".
            if (distanceToTarget == null) return ""
            return Utility.numberToDecimalThousand(distanceToTarget!!) + " meters"
        }
    var distanceToTarget: Double? = null

    var lga: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var plusCode: String? = null
    var pmsPrice: Double? = null
    var lpgPrice: Double? = null
    var dpkPrice: Double? = null
    var agoPrice: Double? = null
    var keyProduct: StationProduct? = null
    var customerCategory: String? = null
    var products: List<StationProduct> = emptyList()
    var productPrice: Double?= null
    init {
        // This runs after the pmsPrice initializer has left pmsPrice null, so at construction
        // productPrice becomes 0.0.
        productPrice = pmsPrice?: 0.0
    }
}
