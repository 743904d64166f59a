/*
 * Builds the app-wide Dagger component at process start, exposes it through netComponent, and
 * schedules the recurring launcher-icon job. Activities and services must obtain the component
 * only after onCreate has run.
 */
package africa.remis.app.components

import africa.remis.app.icon_alias.IconWorker
import africa.remis.app.modules.ApiModule
import africa.remis.app.modules.AppModule
import android.content.Context
import android.content.SharedPreferences
import androidx.multidex.MultiDexApplication
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class RemisApplication : MultiDexApplication() {
    /**
     * Reading netComponent before onCreate assigns this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mApiComponent: ApiComponent

    @Inject
    lateinit var preference: SharedPreferences

    val netComponent: ApiComponent
        get() = mApiComponent

    override fun onCreate() {
        super.onCreate()
        mApiComponent = DaggerApiComponent
            .builder()
            .appModule(AppModule(this))
            // The system property remis.api.url, or else REMIS_API_URL, points the app at another
            // backend (e.g. http://127.0.0.1:8080/ for a local run).
            .apiModule(ApiModule(System.getProperty("remis.api.url") ?: System.getenv("REMIS_API_URL") ?: "https://api.wallet.example"))
            .build()
    }

    // Schedules a periodic check that swaps the launcher icon
    fun setIcon(context: Context) {
        // Repeats every 15 minutes, the WorkManager minimum, with a 1-minute flex, so each run
        // falls in the last minute of its window.
        val request = PeriodicWorkRequest.Builder(
            IconWorker::class.java,
            15L,
            TimeUnit.MINUTES,
            1L,
            TimeUnit.MINUTES)
            .build()

        // With KEEP, repeat calls under the same unique name leave an existing schedule in place
        // instead of restarting it.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("icon_swap", ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
