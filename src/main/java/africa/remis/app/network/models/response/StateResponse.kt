/*
 * State list response: message, status and a required CountryState list.
 */
package africa.remis.app.network.models.response

class StateResponse(var message: String = "", var status: String = "", var data: List<CountryState>)
