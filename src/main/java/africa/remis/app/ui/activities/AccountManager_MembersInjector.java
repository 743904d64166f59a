/*
 * Fills the networkRequest and dataManager fields of an AccountManager from two providers once the
 * object exists. The NavigationActivity and OthersActivity injectors also call its static setters
 * and pass their own instances, so those activities inherit these two fields from AccountManager.
 */
package africa.remis.app.ui.activities;

import africa.remis.app.network.models.request.NetworkRequest;
import africa.remis.app.store.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountManager_MembersInjector implements MembersInjector<AccountManager> {
  private final Provider<NetworkRequest> networkRequestProvider;

  private final Provider<DataManager> dataManagerProvider;

  public AccountManager_MembersInjector(Provider<NetworkRequest> networkRequestProvider,
      Provider<DataManager> dataManagerProvider) {
    this.networkRequestProvider = networkRequestProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<AccountManager> create(
      Provider<NetworkRequest> networkRequestProvider, Provider<DataManager> dataManagerProvider) {
    return new AccountManager_MembersInjector(networkRequestProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(AccountManager instance) {
    injectNetworkRequest(instance, networkRequestProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Writes the field directly, so AccountManager.networkRequest must stay non-private and
   * reachable from this package; renaming or hiding it breaks this injector and every subclass
   * injector that calls it.
   */
  public static void injectNetworkRequest(AccountManager instance, NetworkRequest networkRequest) {
    instance.networkRequest = networkRequest;
  }

  public static void injectDataManager(AccountManager instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
