/*
 * Turns a key function for list items into a lookup of an item's key by its position in a fixed
 * list.
 */
package africa.remis.app.ui.activities

class RequisitionHistoryItemKey(private val key: (Any?) -> Any?, private val items: List<*>): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
