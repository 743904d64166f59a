/*
 * Gives a PinActivity its data manager: the constructor or create keeps one provider, and
 * injectMembers asks it for a value and stores that value in the activity's dataManager field.
 */
package africa.remis.app.ui.activities;

import africa.remis.app.store.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinActivity_MembersInjector implements MembersInjector<PinActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public PinActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<PinActivity> create(Provider<DataManager> dataManagerProvider) {
    return new PinActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(PinActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Can be called on its own to set the field with a value obtained elsewhere, bypassing the
   * provider.
   */
  public static void injectDataManager(PinActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
