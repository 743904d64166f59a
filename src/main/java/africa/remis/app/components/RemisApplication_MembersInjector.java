/*
 * Assigns a SharedPreferences instance to a RemisApplication's preference field. The assignment
 * happens either through injectMembers, using a stored Provider, or directly through the static
 * injectPreference that the component calls.
 */
package africa.remis.app.components;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemisApplication_MembersInjector implements MembersInjector<RemisApplication> {
  private final Provider<SharedPreferences> preferenceProvider;

  public RemisApplication_MembersInjector(Provider<SharedPreferences> preferenceProvider) {
    this.preferenceProvider = preferenceProvider;
  }

  public static MembersInjector<RemisApplication> create(
      Provider<SharedPreferences> preferenceProvider) {
    return new RemisApplication_MembersInjector(preferenceProvider);
  }

  @Override
  public void injectMembers(RemisApplication instance) {
    // Each call asks the provider again; whether it returns the same object depends on the
    // provider passed to create.
    injectPreference(instance, preferenceProvider.get());
  }

  public static void injectPreference(RemisApplication instance, SharedPreferences preference) {
    instance.preference = preference;
  }
}
