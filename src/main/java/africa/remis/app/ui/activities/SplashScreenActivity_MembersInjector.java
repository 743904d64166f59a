/*
 * Supplies a SplashScreenActivity with its data manager by reading one value from the stored
 * provider during injectMembers and assigning it to the activity's dataManager field.
 */
package africa.remis.app.ui.activities;

import africa.remis.app.store.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public SplashScreenActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SplashScreenActivity> create(
      Provider<DataManager> dataManagerProvider) {
    return new SplashScreenActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    // A fresh provider lookup happens on every injectMembers call, so injecting the same activity
    // twice replaces the earlier data manager reference.
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(SplashScreenActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
