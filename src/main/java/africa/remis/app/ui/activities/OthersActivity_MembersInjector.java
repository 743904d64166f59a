/*
 * Injects an OthersActivity with the same three dependencies as NavigationActivity. The two fields
 * it shares with AccountManager go through that class's static setters, and gson is written here.
 */
package africa.remis.app.ui.activities;

import africa.remis.app.network.models.request.NetworkRequest;
import africa.remis.app.store.DataManager;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OthersActivity_MembersInjector implements MembersInjector<OthersActivity> {
  private final Provider<NetworkRequest> networkRequestProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Gson> gsonProvider;

  public OthersActivity_MembersInjector(Provider<NetworkRequest> networkRequestProvider,
      Provider<DataManager> dataManagerProvider, Provider<Gson> gsonProvider) {
    this.networkRequestProvider = networkRequestProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<OthersActivity> create(
      Provider<NetworkRequest> networkRequestProvider, Provider<DataManager> dataManagerProvider,
      Provider<Gson> gsonProvider) {
    return new OthersActivity_MembersInjector(networkRequestProvider, dataManagerProvider, gsonProvider);
  }

  @Override
  public void injectMembers(OthersActivity instance) {
    // Each provider's get is called once per injection, in the order network request, data
    // manager, gson; the AccountManager setters accept this instance because the activity is an
    // AccountManager subtype.
    AccountManager_MembersInjector.injectNetworkRequest(instance, networkRequestProvider.get());
    AccountManager_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Assigns the field directly, so OthersActivity.gson must stay visible within this package.
   */
  public static void injectGson(OthersActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
