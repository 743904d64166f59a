/*
 * Groups a country, state, address, city and phone number, each copied from the constructor into a
 * mutable property.
 */
package africa.remis.app.network.models.request

class DeliveryAddressModel(
    country: String,
    deliveryState: String,
    deliveryAddress: String,
    deliveryCity: String,
    deliveryPhone: String
) {
    var country: String
    var deliveryState: String
    var deliveryAddress: String
    var deliveryCity: String
    var deliveryPhone: String

    /**
     * The values are assigned as given, with no checks or trimming, so empty strings pass through
     * unchanged.
     */
    init {
        this.country = country
        this.deliveryState = deliveryState
        this.deliveryAddress = deliveryAddress
        this.deliveryCity = deliveryCity
        this.deliveryPhone = deliveryPhone
    }
}
