// Stand-in for lifecycle-runtime-compose's opt-in marker, which the code opts into and which no
// served version that fits Compose 1.12 still holds.
package androidx.lifecycle.compose

@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalLifecycleComposeApi
