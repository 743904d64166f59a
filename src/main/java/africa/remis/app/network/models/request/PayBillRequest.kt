/*
 * Carries the payment amounts, biller and customer details and the PIN for payBill.
 */
package africa.remis.app.network.models.request

class PayBillRequest(var customerId: String, var amount: Double, var fee: Double,
                     var billerName:String, var customerName: String, var category: String, var pin: String)
