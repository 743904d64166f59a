/*
 * Bill validation result with a response code, fee and a minimum and maximum amount; only name is
 * nullable, and nothing has a default.
 */
package africa.remis.app.network.models.response

class BillValidationResponse(
    var response_Code: String,
    var response_Message: String,
    var name: String?,
    var biller_Code: String,
    var customer: String,
    var product_Code: String,
    var fee: Double,
    var maximum: Double,
    var minimum: Double
)
