/*
 * Returns null for every argument; the argument itself is never read.
 */
package africa.remis.app.ui.activities

object ItemsDefaultNull1 : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
