/*
 * Yields a SharedPreferences.Editor by resolving the SharedPreferences provider and handing the
 * result to the module's getSharedPreferenceEditor method. Because the provider is resolved on
 * each get, the editor comes from whatever preferences instance that provider returns at that
 * moment.
 */
package africa.remis.app.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_GetSharedPreferenceEditorFactory implements Factory<SharedPreferences.Editor> {
  private final ApiModule module;

  private final Provider<SharedPreferences> preferenceProvider;

  public ApiModule_GetSharedPreferenceEditorFactory(
      ApiModule module, Provider<SharedPreferences> preferenceProvider) {
    this.module = module;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public SharedPreferences.Editor get() {
    // Resolving preferences inside get, not in the constructor, lets this factory be built before
    // any preferences exist.
    return getSharedPreferenceEditor(module, preferenceProvider.get());
  }

  public static ApiModule_GetSharedPreferenceEditorFactory create(
      ApiModule module, Provider<SharedPreferences> preferenceProvider) {
    return new ApiModule_GetSharedPreferenceEditorFactory(module, preferenceProvider);
  }

  public static SharedPreferences.Editor getSharedPreferenceEditor(
      ApiModule instance, SharedPreferences preference) {
    // A null editor from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.getSharedPreferenceEditor(preference));
  }
}
