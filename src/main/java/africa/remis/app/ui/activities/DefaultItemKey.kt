/*
 * Key function that returns null for every item it receives.
 */
package africa.remis.app.ui.activities

object DefaultItemKey: Function1<Any?, Nothing?> {
    override fun invoke(value: Any?): Nothing? {
        return null
    }
}
