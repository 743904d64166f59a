/*
 * Billing address, city, country, zip code and country code, each defaulting to an empty string.
 */
package africa.remis.app.network.models.response

class BillingAddress(
    var billing_address1: String = "",
    var billing_city: String = "",
    var billing_country: String = "",
    var billing_zip_code: String = "",
    var country_code: String = ""
)
