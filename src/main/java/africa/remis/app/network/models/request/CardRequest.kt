/*
 * Carries the state, address, city and quantity given at construction as mutable properties; the
 * quantity is not range-checked.
 */
package africa.remis.app.network.models.request

class CardRequest(state: String, address: String, city: String, quantity: Int) {
    var state: String
    var address: String
    var city: String
    var quantity: Int

    init {
        this.state = state
        this.address = address
        this.city = city
        this.quantity = quantity
    }
}
