/*
 * Pairs message and status with a list of Country entries that has no default.
 */
package africa.remis.app.network.models.response

class CountryResponse(
    var message: String = "",
    var status: String = "",
    var data: List<Country>
)
