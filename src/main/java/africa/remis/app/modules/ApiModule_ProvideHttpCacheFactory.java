/*
 * Creates an OkHttp Cache by passing the resolved Application to the module's provideHttpCache
 * method. Where the cache lives and how large it is are decided by that method.
 */
package africa.remis.app.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class ApiModule_ProvideHttpCacheFactory implements Factory<Cache> {
  private final ApiModule module;

  private final Provider<Application> applicationProvider;

  public ApiModule_ProvideHttpCacheFactory(ApiModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // Each call reaches the module again, so whether callers share one Cache depends on scoping
    // applied outside this factory.
    return provideHttpCache(module, applicationProvider.get());
  }

  public static ApiModule_ProvideHttpCacheFactory create(ApiModule module,
      Provider<Application> applicationProvider) {
    return new ApiModule_ProvideHttpCacheFactory(module, applicationProvider);
  }

  public static Cache provideHttpCache(ApiModule instance, Application application) {
    // Rejects a null Cache with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpCache(application));
  }
}
