/*
 * One bill category's biller, item and label data; no property has a default, so all fourteen
 * arguments must be given. Fee is an Int, while amount and commission are Doubles.
 */
package africa.remis.app.network.models.response

class BillCategory(
    var id: Int,
    var biller_Code: String,
    var name: String,
    var default_Commission: Double,
    var date_Added: String,
    var country: String,
    var biller_Name: String,
    var item_Code: String,
    var short_Name: String,
    var fee: Int,
    var commission_On_Fee: Boolean,
    var label_Name: String,
    var amount: Double,
    var category: String
)
