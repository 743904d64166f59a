/*
 * Pairs a status key with the RequisitionResponse for that key, and value has no default.
 */
package africa.remis.app.network.models.response

class RequisitionByStatusResponse (
        var key:String = "",
        var value:RequisitionResponse
)
