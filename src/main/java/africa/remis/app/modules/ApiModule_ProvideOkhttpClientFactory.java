/*
 * Assembles the OkHttpClient from four dependencies: the HTTP cache, the logging interceptor, the
 * DataManager and the Application. The get method resolves each provider and passes the values to
 * the module's provideOkhttpClient method, which does the actual client construction. Because
 * providers are read only inside get, these inputs are built when a client is requested, not when
 * this factory is created.
 */
package africa.remis.app.modules;

import africa.remis.app.store.DataManager;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiModule_ProvideOkhttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Cache> cacheProvider;

  /**
   * Each provider is held unresolved so that constructing this factory does not build any of the
   * client's inputs.
   */
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Application> appProvider;

  public ApiModule_ProvideOkhttpClientFactory(
      ApiModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<Application> appProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.appProvider = appProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments resolve in order: cache, interceptor, DataManager, then Application. If any
    // provider throws, the call stops before the module is reached.
    return provideOkhttpClient(
        module,
        cacheProvider.get(),
        httpLoggingInterceptorProvider.get(),
        dataManagerProvider.get(),
        appProvider.get());
  }

  public static ApiModule_ProvideOkhttpClientFactory create(
      ApiModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<Application> appProvider) {
    return new ApiModule_ProvideOkhttpClientFactory(
        module, cacheProvider, httpLoggingInterceptorProvider, dataManagerProvider, appProvider);
  }

  public static OkHttpClient provideOkhttpClient(
      ApiModule instance,
      Cache cache,
      HttpLoggingInterceptor httpLoggingInterceptor,
      DataManager dataManager,
      Application app) {
    // The module's client is checked for null, and a NullPointerException is thrown in its place.
    return Preconditions.checkNotNullFromProvides(
        instance.provideOkhttpClient(cache, httpLoggingInterceptor, dataManager, app));
  }
}
