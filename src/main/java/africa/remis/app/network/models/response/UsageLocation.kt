/*
 * Usage location with a product and address; pumpName must be passed but may be null.
 */
package africa.remis.app.network.models.response

class UsageLocation(var id: String = "", var name: String = "", var address: String = "", var product: String = "", var pumpName: String?)
