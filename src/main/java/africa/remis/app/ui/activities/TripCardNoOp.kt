package africa.remis.app.ui.activities

// Default click callback for a trip card; does nothing.
internal object TripCardNoOp : () -> Unit {
    /**
     * Being an object, one shared instance serves every card.
     */
    override fun invoke() {
    }
}
