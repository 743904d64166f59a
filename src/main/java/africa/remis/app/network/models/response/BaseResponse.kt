/*
 * Generic envelope with data of any type T, null until set, beside status and message strings.
 */
package africa.remis.app.network.models.response

class BaseResponse<T>  {
    var data: T? = null
    var status: String = ""
    var message: String = ""
}
