/*
 * Builds a shared set of app objects and writes them into the fields of activities, a messaging
 * service, the application object and network request objects. A Builder takes an AppModule and an
 * ApiModule, both required, and build() passes them to ApiComponentImpl. Its initialize() chains
 * one cached provider per object, so later providers read earlier ones. The Application feeds
 * SharedPreferences and the HTTP cache, and SharedPreferences plus Gson feed DataManager. Cache,
 * logging interceptor, DataManager and Application feed OkHttpClient, then Retrofit, then
 * ApiInterface. Each inject method pulls instances from these providers and assigns them, so every
 * target of one component shares the same objects.
 */
package africa.remis.app.components;

import africa.remis.app.modules.ApiModule;
import africa.remis.app.modules.ApiModule_GetApiInterfaceFactory;
import africa.remis.app.modules.ApiModule_GetDataManagerFactory;
import africa.remis.app.modules.ApiModule_GetHttpLoggingInterceptorFactory;
import africa.remis.app.modules.ApiModule_GetNetworkRequestFactory;
import africa.remis.app.modules.ApiModule_GetSharedPreferenceFactory;
import africa.remis.app.modules.ApiModule_ProvideGsonFactory;
import africa.remis.app.modules.ApiModule_ProvideHttpCacheFactory;
import africa.remis.app.modules.ApiModule_ProvideOkhttpClientFactory;
import africa.remis.app.modules.ApiModule_ProvideRetrofitFactory;
import africa.remis.app.modules.AppModule;
import africa.remis.app.modules.AppModule_ProvideApplicationFactory;
import africa.remis.app.network.ApiInterface;
import africa.remis.app.network.models.request.NetworkRequest;
import africa.remis.app.network.models.request.NetworkRequest_MembersInjector;
import africa.remis.app.services.MyFirebaseMessagingService;
import africa.remis.app.services.MyFirebaseMessagingService_MembersInjector;
import africa.remis.app.store.DataManager;
import africa.remis.app.ui.activities.AccountManager;
import africa.remis.app.ui.activities.AccountManager_MembersInjector;
import africa.remis.app.ui.activities.LoginActivity;
import africa.remis.app.ui.activities.NavigationActivity;
import africa.remis.app.ui.activities.NavigationActivity_MembersInjector;
import africa.remis.app.ui.activities.OthersActivity;
import africa.remis.app.ui.activities.OthersActivity_MembersInjector;
import africa.remis.app.ui.activities.PayActivity;
import africa.remis.app.ui.activities.PinActivity;
import africa.remis.app.ui.activities.PinActivity_MembersInjector;
import africa.remis.app.ui.activities.RegisterActivity;
import africa.remis.app.ui.activities.RegisterActivity_MembersInjector;
import africa.remis.app.ui.activities.RemisBuyActivity;
import africa.remis.app.ui.activities.RequisitionActivity;
import africa.remis.app.ui.activities.SplashScreenActivity;
import africa.remis.app.ui.activities.SplashScreenActivity_MembersInjector;
import africa.remis.app.ui.activities.TransactionsActivity;
import africa.remis.app.ui.activities.VoucherActivity;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Only a holder for the builder; the private constructor means no instance of this outer class is
 * ever made.
 */
public final class DaggerApiComponent {
  private DaggerApiComponent() {
  }

  /**
   * Each call returns a fresh Builder, and each build() on it yields a separate component with its
   * own cached objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the two modules until build(); both setters reject null at once through checkNotNull.
   */
  public static final class Builder {
    private ApiModule apiModule;

    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Both checks run before construction, so a Builder whose appModule or apiModule was never set
     * throws here, not later inside a provider.
     */
    public ApiComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
      return new ApiComponentImpl(appModule, apiModule);
    }
  }

  /**
   * Each provider field is assigned exactly once in initialize() and only read afterwards by the
   * inject helpers.
   */
  private static final class ApiComponentImpl implements ApiComponent {
    private final ApiComponentImpl apiComponentImpl = this;

    private Provider<Gson> provideGsonProvider;

    private Provider<Application> provideApplicationProvider;

    private Provider<SharedPreferences> getSharedPreferenceProvider;

    private Provider<DataManager> getDataManagerProvider;

    private Provider<NetworkRequest> getNetworkRequestProvider;

    private Provider<Cache> provideHttpCacheProvider;

    private Provider<HttpLoggingInterceptor> getHttpLoggingInterceptorProvider;

    private Provider<OkHttpClient> provideOkhttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<ApiInterface> getApiInterfaceProvider;

    /**
     * All providers are wired inside the constructor, so any inject call made on a built component
     * sees a complete graph.
     */
    private ApiComponentImpl(AppModule appModuleParam, ApiModule apiModuleParam) {
      initialize(appModuleParam, apiModuleParam);
    }

    /**
     * The order of the assignments below is required: each factory is handed providers assigned on
     * earlier lines, and moving a line above its inputs would pass a null provider in.
     * DoubleCheck.provider memoizes the first get(), so each object is created lazily on first
     * request and then reused for the life of this component.
     */
    private void initialize(final AppModule appModuleParam,
        final ApiModule apiModuleParam) {
      this.provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(appModuleParam));
      this.getSharedPreferenceProvider = DoubleCheck.provider(ApiModule_GetSharedPreferenceFactory.create(apiModuleParam, provideApplicationProvider));
      this.provideGsonProvider = DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(apiModuleParam));
      this.getDataManagerProvider = DoubleCheck.provider(ApiModule_GetDataManagerFactory.create(apiModuleParam, getSharedPreferenceProvider, provideGsonProvider));
      // This factory receives only the module and no graph objects; a NetworkRequest gets its
      // ApiInterface, Gson and DataManager fields only when it is passed to injectRequest.
      this.getNetworkRequestProvider = DoubleCheck.provider(ApiModule_GetNetworkRequestFactory.create(apiModuleParam));
      this.provideHttpCacheProvider = DoubleCheck.provider(ApiModule_ProvideHttpCacheFactory.create(apiModuleParam, provideApplicationProvider));
      this.getHttpLoggingInterceptorProvider = DoubleCheck.provider(ApiModule_GetHttpLoggingInterceptorFactory.create(apiModuleParam));
      // The client collects four earlier bindings: cache, logging interceptor, DataManager and
      // Application. Retrofit is then built on this client together with the shared Gson. As a
      // result, the ApiInterface and everything that uses it share one client and one converter
      // instance.
      this.provideOkhttpClientProvider = DoubleCheck.provider(ApiModule_ProvideOkhttpClientFactory.create(apiModuleParam, provideHttpCacheProvider, getHttpLoggingInterceptorProvider, getDataManagerProvider, provideApplicationProvider));
      this.provideRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(apiModuleParam, provideGsonProvider, provideOkhttpClientProvider));
      this.getApiInterfaceProvider = DoubleCheck.provider(ApiModule_GetApiInterfaceFactory.create(apiModuleParam, provideRetrofitProvider));
    }

    /**
     * Every public inject overload delegates to a private helper for that type; injecting the same
     * object twice simply assigns the same cached instances again.
     */
    @Override
    public void inject(SplashScreenActivity activity) {
      injectSplashScreenActivity(activity);
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    @Override
    public void inject(RegisterActivity activity) {
      injectRegisterActivity(activity);
    }

    @Override
    public void inject(NavigationActivity activity) {
      injectNavigationActivity(activity);
    }

    @Override
    public void inject(PayActivity activity) {
      injectPayActivity(activity);
    }

    @Override
    public void inject(RequisitionActivity activity) {
      injectRequisitionActivity(activity);
    }

    @Override
    public void inject(VoucherActivity activity) {
      injectVoucherActivity(activity);
    }

    @Override
    public void inject(AccountManager activity) {
      injectAccountManager(activity);
    }

    @Override
    public void inject(TransactionsActivity activity) {
      injectTransactionsActivity(activity);
    }

    @Override
    public void inject(PinActivity activity) {
      injectPinActivity(activity);
    }

    @Override
    public void inject(OthersActivity activity) {
      injectOthersActivity(activity);
    }

    @Override
    public void inject(RemisBuyActivity activity) {
      injectRemisBuyActivity(activity);
    }

    @Override
    public void inject(MyFirebaseMessagingService service) {
      injectMyFirebaseMessagingService(service);
    }

    @Override
    public void inject(RemisApplication remisApplication) {
      injectRemisApplication(remisApplication);
    }

    @Override
    public void injectDataManager(DataManager dataManager) {
    }

    @Override
    public void injectRequest(NetworkRequest request) {
      injectNetworkRequest(request);
    }

    /**
     * The splash screen gets only DataManager; getting it may be the first request that creates
     * SharedPreferences, Gson and the Application binding.
     */
    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      SplashScreenActivity_MembersInjector.injectDataManager(instance, getDataManagerProvider.get());
      return instance;
    }

    /**
     * LoginActivity's fields are set through AccountManager's injector, with the same
     * NetworkRequest and DataManager pair used by most screens below.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      AccountManager_MembersInjector.injectNetworkRequest(instance, getNetworkRequestProvider.get());
      AccountManager_MembersInjector.injectDataManager(instance, getDataManagerProvider.get());
      return instance;
    }

    /**
     * RegisterActivity receives NetworkRequest and Gson through its own injector, and no
     * DataManager.
     */
    private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
      RegisterActivity_MembersInjector.injectNetworkRequest(instance, getNetworkRequestProvider.get());
      RegisterActivity_MembersInjector.injectGson(instance, provideGsonProvider.get());
      return instance;
    }

    /**
     * NavigationActivity gets the AccountManager pair plus Gson from its own injector; the Gson is
     * the same instance Retrofit and DataManager were built with.
     */
    private NavigationActivity injectNavigationActivity(NavigationActivity instance) {
      AccountManager_MembersInjector.injectNetworkRequest(instance, getNetworkRequestProvider.get());
      AccountManager_MembersInjector.injectDataManager(instance, getDataManagerProvider.get());
      NavigationActivity_MembersInjector.injectGson(instance, provideGsonProvider.get());
      return instance;
    }

    private PayActivity injectPayActivity(PayActivity instance) {
      AccountManager_MembersInjector.injectNetworkRequest(instance, getNetworkRequestProvider.get());
      AccountManager_MembersInjector.injectDataManager(instance, getDataManagerProvider.get());
      return instance;
    }

    private RequisitionActivity injectRequisitionActivity(RequisitionActivity instance) {
      AccountManager_MembersInjector.injectNetworkRequest(instance, getNetworkRequestProvider.get());
      AccountManager_MembersInjector.injectDataManager(instance, getDataManagerProvider.get());
      return instance;
    }

    private VoucherActivity injectVoucherActivity(VoucherActivity instance) {
      AccountManager_MembersInjector.injectNetworkRequest(instance, getNetworkRequestProvider.get());
      AccountManager_MembersInjector.injectDataManager(instance, getDataManagerProvider.get());
      return instance;
    }

    private AccountManager injectAccountManager(AccountManager instance) {
      AccountManager_MembersInjector.injectNetworkRequest(instance, getNetworkRequestProvider.get());
      AccountManager_MembersInjector.injectDataManager(instance, getDataManagerProvider.get());
      return instance;
    }

    private TransactionsActivity injectTransactionsActivity(TransactionsActivity instance) {
      AccountManager_MembersInjector.injectNetworkRequest(instance, getNetworkRequestProvider.get());
      AccountManager_MembersInjector.injectDataManager(instance, getDataManagerProvider.get());
      return instance;
    }

    /**
     * PinActivity receives only DataManager, through its own injector.
     */
    private PinActivity injectPinActivity(PinActivity instance) {
      PinActivity_MembersInjector.injectDataManager(instance, getDataManagerProvider.get());
      return instance;
    }

    /**
     * OthersActivity, like NavigationActivity, gets the AccountManager pair plus the shared Gson.
     */
    private OthersActivity injectOthersActivity(OthersActivity instance) {
      AccountManager_MembersInjector.injectNetworkRequest(instance, getNetworkRequestProvider.get());
      AccountManager_MembersInjector.injectDataManager(instance, getDataManagerProvider.get());
      OthersActivity_MembersInjector.injectGson(instance, provideGsonProvider.get());
      return instance;
    }

    private RemisBuyActivity injectRemisBuyActivity(RemisBuyActivity instance) {
      AccountManager_MembersInjector.injectNetworkRequest(instance, getNetworkRequestProvider.get());
      AccountManager_MembersInjector.injectDataManager(instance, getDataManagerProvider.get());
      return instance;
    }

    /**
     * The messaging service gets the same NetworkRequest and DataManager instances as the screens,
     * through its own injector.
     */
    private MyFirebaseMessagingService injectMyFirebaseMessagingService(
        MyFirebaseMessagingService instance) {
      MyFirebaseMessagingService_MembersInjector.injectNetworkRequest(instance, getNetworkRequestProvider.get());
      MyFirebaseMessagingService_MembersInjector.injectDataManager(instance, getDataManagerProvider.get());
      return instance;
    }

    /**
     * The application object gets only SharedPreferences, which is the same instance DataManager
     * was constructed from.
     */
    private RemisApplication injectRemisApplication(RemisApplication instance) {
      RemisApplication_MembersInjector.injectPreference(instance, getSharedPreferenceProvider.get());
      return instance;
    }

    /**
     * Fills a NetworkRequest with the API interface, Gson and DataManager. The
     * getApiInterfaceProvider.get() call here is what first builds the cache, interceptor,
     * OkHttpClient and Retrofit chain, unless something requested it earlier.
     */
    private NetworkRequest injectNetworkRequest(NetworkRequest instance) {
      NetworkRequest_MembersInjector.injectApiInterface(instance, getApiInterfaceProvider.get());
      NetworkRequest_MembersInjector.injectGson(instance, provideGsonProvider.get());
      NetworkRequest_MembersInjector.injectDataManager(instance, getDataManagerProvider.get());
      return instance;
    }
  }
}
