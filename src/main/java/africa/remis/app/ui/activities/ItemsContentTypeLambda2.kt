/*
 * Turns an item-based contentType function into one keyed by list index.
 */
package africa.remis.app.ui.activities

class ItemsContentTypeLambda2(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
