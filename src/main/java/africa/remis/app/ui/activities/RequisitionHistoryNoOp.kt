/*
 * Invoking it has no effect; it fills a slot that takes a callback with no arguments and a Unit
 * result.
 */
package africa.remis.app.ui.activities

internal object RequisitionHistoryNoOp : Function0<Unit> {
  override fun invoke() {
  }
}
