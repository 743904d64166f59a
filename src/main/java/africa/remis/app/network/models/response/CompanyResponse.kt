/*
 * Carries message and status plus a CompanyResponseData, which has no default and must be
 * supplied.
 */
package africa.remis.app.network.models.response

class CompanyResponse(
    var message: String = "",
    var status: String = "",
    var data: CompanyResponseData
)
