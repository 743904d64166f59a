/*
 * Produces SharedPreferences by passing the resolved Application to the module's
 * getSharedPreference method. The application provider is the only input, and the result is
 * checked for null before it is returned.
 */
package africa.remis.app.modules;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_GetSharedPreferenceFactory implements Factory<SharedPreferences> {
  private final ApiModule module;

  private final Provider<Application> applicationProvider;

  public ApiModule_GetSharedPreferenceFactory(ApiModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // The application is fetched on each call, so building the factory never touches it.
    return getSharedPreference(module, applicationProvider.get());
  }

  public static ApiModule_GetSharedPreferenceFactory create(ApiModule module,
      Provider<Application> applicationProvider) {
    return new ApiModule_GetSharedPreferenceFactory(module, applicationProvider);
  }

  public static SharedPreferences getSharedPreference(ApiModule instance,
      Application application) {
    // Throws a NullPointerException if the module yields no preferences.
    return Preconditions.checkNotNullFromProvides(instance.getSharedPreference(application));
  }
}
