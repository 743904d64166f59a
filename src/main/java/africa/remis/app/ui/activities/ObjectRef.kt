package africa.remis.app.ui.activities

import kotlin.jvm.internal.Ref

/**
 * Wraps a state holder in the Ref that the screen pieces take, so they read whichever holder it
 * carries when they run.
 */
internal fun <T> objectRef(element: T): Ref.ObjectRef<T> = Ref.ObjectRef<T>().also { it.element = element }
