package africa.remis.app

import africa.remis.app.icon_alias.MainIconLauncherAlias
import africa.remis.app.store.models.Common
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ProviderInfo
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric

/**
 * The host's part of starting the app, which Robolectric leaves out: the content providers the
 * manifest declares run before the first activity (as on a device, once per process), and the
 * launcher opens the activity-alias.
 */
object AppStart {

    fun newProcess() {
        // A Robolectric test is a new process for the app, but statics outlive it.
        Common.ACCESS_TOKEN = ""
        Common.AUTHORIZED = false
        FirebaseApp.clearInstancesForTest()
        WorkManagerImpl.setDelegate(null)
        listOf(
            FirebaseInitProvider::class.java to "africa.remis.app.firebaseinitprovider",
            InitializationProvider::class.java to "africa.remis.app.androidx-startup"
        ).forEach { (provider, authority) ->
            Robolectric.buildContentProvider(provider)
                .create(ProviderInfo().apply { this.authority = authority; name = provider.name })
        }
    }

    fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .setComponent(ComponentName(ApplicationProvider.getApplicationContext(), MainIconLauncherAlias::class.java))
}
