package africa.remis.app.ui.activities

/**
 * Binds a fixed type to the done callback so a click handler needs no arguments.
 */
internal class TypeItemCardAction(
    private val done: (String) -> Unit,
    private val type: String,
) : () -> Unit {

    override fun invoke() = done(type)

}
