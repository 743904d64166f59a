/*
 * Binds the Application given at construction as a singleton, which ApiModule's providers then
 * take.
 */
package africa.remis.app.modules

import android.app.Application
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    fun provideApplication(): Application = application
}
