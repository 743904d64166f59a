/*
 * Returns contentType applied to the item at the given index of items.
 */
package africa.remis.app.ui.activities

class ItemContentTypeAt(
    private val contentType: Function1<Any?, Any>,
    private val items: List<Any?>
): Function1<Int, Any?> {
    override fun invoke(value: Int): Any? {
        return contentType.invoke(items[value])
    }
}
