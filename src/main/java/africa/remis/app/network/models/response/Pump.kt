/*
 * Holds one pump's network and product details as plain mutable string fields, each with a
 * default.
 */
package africa.remis.app.network.models.response

class Pump (
        var name:String = "",
        var displayName:String = "",
        var productName:String = "",
        var deviceId:String = "",
        var ipAddress:String = "",
        var ssid:String = "",
        var macAddress:String = "",
        var cashBack:String = ""
)
