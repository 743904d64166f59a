/*
 * Two strings, which Gson sends under the JSON keys bvn and dob.
 */
package africa.remis.app.network.models.request

class BVNRequest(var bvn: String, var dob: String)
