/*
 * Pairs a completion flag with the payment data for a bill payment.
 */
package africa.remis.app.network.models.request

class PayBillResponse(var completed: Boolean, var data: PayBillResponseData)
