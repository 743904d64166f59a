/*
 * A bank name and code, both empty until set, built through the no-argument constructor.
 */
package africa.remis.app.network.models.response

class Bank {
    var bankName: String = ""
    var bankCode: String = ""
}
