/*
 * Holds a message, a status and a mutable list of card requests.
 */
package africa.remis.app.network.models.request

class MyCardRequestResponse(var message: String, var status: String, var data: MutableList<MyCardRequest>)
