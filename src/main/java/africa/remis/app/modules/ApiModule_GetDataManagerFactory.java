/*
 * Builds a DataManager from SharedPreferences and a Gson instance by resolving both providers and
 * passing them to the module's getDataManager method. Nothing is cached here: each get call
 * resolves both dependencies again and calls the module again.
 */
package africa.remis.app.modules;

import africa.remis.app.store.DataManager;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_GetDataManagerFactory implements Factory<DataManager> {
  private final ApiModule module;

  private final Provider<SharedPreferences> preferenceProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_GetDataManagerFactory(
      ApiModule module,
      Provider<SharedPreferences> preferenceProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.preferenceProvider = preferenceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DataManager get() {
    // Preferences are resolved before Gson because Java evaluates arguments left to right; the
    // order matters only if either provider has side effects or fails.
    return getDataManager(module, preferenceProvider.get(), gsonProvider.get());
  }

  public static ApiModule_GetDataManagerFactory create(
      ApiModule module,
      Provider<SharedPreferences> preferenceProvider,
      Provider<Gson> gsonProvider) {
    return new ApiModule_GetDataManagerFactory(module, preferenceProvider, gsonProvider);
  }

  public static DataManager getDataManager(
      ApiModule instance, SharedPreferences preference, Gson gson) {
    // Fails with a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.getDataManager(preference, gson));
  }
}
