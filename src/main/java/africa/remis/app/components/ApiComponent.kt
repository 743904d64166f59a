/*
 * Declares the Dagger component that generates DaggerApiComponent from the AppModule and ApiModule
 * bindings. Each method is a members-injection entry point: passing an object in fills its @Inject
 * fields from those modules. Singleton-scoped bindings are shared per component instance.
 * RemisApplication builds one instance in onCreate, so objects injected from it see the same
 * singletons.
 */
package africa.remis.app.components

import africa.remis.app.modules.ApiModule
import africa.remis.app.modules.AppModule
import africa.remis.app.network.models.request.NetworkRequest
import africa.remis.app.services.MyFirebaseMessagingService
import africa.remis.app.store.DataManager
import africa.remis.app.ui.activities.AccountManager
import africa.remis.app.ui.activities.LoginActivity
import africa.remis.app.ui.activities.NavigationActivity
import africa.remis.app.ui.activities.OthersActivity
import africa.remis.app.ui.activities.PayActivity
import africa.remis.app.ui.activities.PinActivity
import africa.remis.app.ui.activities.RegisterActivity
import africa.remis.app.ui.activities.RemisBuyActivity
import africa.remis.app.ui.activities.RequisitionActivity
import africa.remis.app.ui.activities.SplashScreenActivity
import africa.remis.app.ui.activities.TransactionsActivity
import africa.remis.app.ui.activities.VoucherActivity
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, ApiModule::class])
interface ApiComponent {
    /**
     * RemisApplication's preference field stays unset until this method is called with the
     * application.
     */
    fun inject(app: RemisApplication)
    fun inject(activity: LoginActivity)
    fun inject(activity: AccountManager)
    fun inject(activity: RequisitionActivity)
    fun inject(activity: RegisterActivity)
    fun inject(activity: VoucherActivity)
    fun inject(activity: NavigationActivity)
    fun inject(activity: SplashScreenActivity)
    fun inject(activity: TransactionsActivity)
    fun inject(activity: PinActivity)
    fun inject(activity: RemisBuyActivity)
    fun inject(activity: PayActivity)
    fun inject(activity: OthersActivity)
    /**
     * Non-activity objects use their own method names, since Dagger accepts any name for a
     * single-argument members-injection method.
     */
    fun injectDataManager(dataManager: DataManager)
    fun injectRequest(request: NetworkRequest)
    fun inject(service: MyFirebaseMessagingService)
}
