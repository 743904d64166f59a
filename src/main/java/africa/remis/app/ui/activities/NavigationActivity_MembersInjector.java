/*
 * Fills a NavigationActivity's fields from three providers. Network request and data manager go
 * through AccountManager's static setters, because the activity is passed where an AccountManager
 * is expected, and its own gson field is set here.
 */
package africa.remis.app.ui.activities;

import africa.remis.app.network.models.request.NetworkRequest;
import africa.remis.app.store.DataManager;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationActivity_MembersInjector implements MembersInjector<NavigationActivity> {
  private final Provider<NetworkRequest> networkRequestProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Gson> gsonProvider;

  public NavigationActivity_MembersInjector(Provider<NetworkRequest> networkRequestProvider,
      Provider<DataManager> dataManagerProvider, Provider<Gson> gsonProvider) {
    this.networkRequestProvider = networkRequestProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<NavigationActivity> create(
      Provider<NetworkRequest> networkRequestProvider, Provider<DataManager> dataManagerProvider,
      Provider<Gson> gsonProvider) {
    return new NavigationActivity_MembersInjector(networkRequestProvider, dataManagerProvider, gsonProvider);
  }

  @Override
  public void injectMembers(NavigationActivity instance) {
    // Inherited fields are set first, then gson; if NavigationActivity stopped extending
    // AccountManager, these two calls would no longer compile.
    AccountManager_MembersInjector.injectNetworkRequest(instance, networkRequestProvider.get());
    AccountManager_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Static, so callers can set gson alone with a Gson instance they already hold, skipping the
   * provider.
   */
  public static void injectGson(NavigationActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
