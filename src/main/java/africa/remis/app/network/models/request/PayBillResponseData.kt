/*
 * Holds payment reference, currency, product and customer fields; only extra is nullable.
 */
package africa.remis.app.network.models.request

class PayBillResponseData(var tx_ref: String, var currency: String, var extra: String? = null, var product: String, var customer_id: String)
