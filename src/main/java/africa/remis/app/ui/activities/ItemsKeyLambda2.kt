/*
 * Index-based key lookup; an index outside items throws before key runs.
 */
package africa.remis.app.ui.activities

class ItemsKeyLambda2(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
