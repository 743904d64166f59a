/*
 * Holds a state's name, stateCode, owning countryId and id, all defaulting to empty strings.
 */
package africa.remis.app.network.models.response

class CountryState(
    var name: String = "",
    var stateCode: String = "",
    var countryId: String = "",
    var id: String = ""
)
