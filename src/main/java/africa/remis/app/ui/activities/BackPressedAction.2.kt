package africa.remis.app.ui.activities

/**
 * Delegates to the activity's back handling, so the normal back behaviour applies.
 */
private class BackPressedAction(private val activity: RemisBuyActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
