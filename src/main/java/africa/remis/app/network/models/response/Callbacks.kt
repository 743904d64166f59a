/*
 * A generic request callback where only success must be implemented; both error handlers do
 * nothing by default.
 */
package africa.remis.app.network.models.response

class Callbacks {
    interface OnRequestComplete<T> {
        fun onSuccess(response: T?, details: String)
        fun onError(message: String, detail: String) {}
        /**
         * A two-argument onError call resolves to the overload above, so this one runs only when a
         * code is passed.
         */
        fun onError(message: String, detail: String, code: String = "") {}
    }
}
