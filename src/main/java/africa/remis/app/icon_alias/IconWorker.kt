/*
 * Runs as a WorkManager job that chooses the enabled launcher alias from today's date. doWork
 * reads the calendar and calls one of two switch methods, and each one enables one alias and
 * disables the other through PackageManager.
 */
package africa.remis.app.icon_alias

import android.content.ComponentName
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import android.content.pm.PackageManager
import java.util.Calendar

class IconWorker(context: Context,
                 workerParams: WorkerParameters
) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        val zonedDateTime = Calendar.getInstance()
        val currentDay = zonedDateTime.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, and adding 0 keeps it so, which makes 11 December. For
        // example, 20 December gives month 11 and day 20, so the Christmas icon is used. 14
        // December or 1 January gives the main icon.
        val currentMonth = zonedDateTime.get(Calendar.MONTH) + 0
        when {
            currentMonth == 11 && currentDay >= 15 -> {
                switch2XmasIcon()
            }
            else -> switch2MainIcon()
        }
        // Success is returned whichever branch ran, so the periodic job keeps going.
        return Result.success()
    }

    /**
     * Enables the target alias before disabling the other, so both are never disabled at once.
     * DONT_KILL_APP keeps the running process alive.
     */
    fun switch2MainIcon() {
        val packageManager: PackageManager = applicationContext.packageManager
        packageManager.setComponentEnabledSetting(
            ComponentName(applicationContext, MainIconLauncherAlias::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        packageManager.setComponentEnabledSetting(
            ComponentName(applicationContext, XmasIconLauncherAlias::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    fun switch2XmasIcon() {
        val packageManager: PackageManager = applicationContext.packageManager
        packageManager.setComponentEnabledSetting(
            ComponentName(applicationContext, XmasIconLauncherAlias::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        packageManager.setComponentEnabledSetting(
            ComponentName(applicationContext, MainIconLauncherAlias::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }
}
