/*
 * Fills the apiInterface, gson and dataManager fields of an existing NetworkRequest from three
 * providers. The injectMembers method resolves each provider and assigns its value through the
 * static inject methods. Those methods write the fields directly, so the fields must not be
 * private. The static methods can also be called one at a time with values already in hand.
 */
package africa.remis.app.network.models.request;

import africa.remis.app.network.ApiInterface;
import africa.remis.app.store.DataManager;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkRequest_MembersInjector implements MembersInjector<NetworkRequest> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DataManager> dataManagerProvider;

  public NetworkRequest_MembersInjector(
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<Gson> gsonProvider,
      Provider<DataManager> dataManagerProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.gsonProvider = gsonProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<NetworkRequest> create(
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<Gson> gsonProvider,
      Provider<DataManager> dataManagerProvider) {
    return new NetworkRequest_MembersInjector(
        apiInterfaceProvider, gsonProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(NetworkRequest instance) {
    // Fields are set in the order apiInterface, gson, dataManager. Each provider is resolved just
    // before its assignment, so a provider failure leaves the later fields untouched.
    injectApiInterface(instance, apiInterfaceProvider.get());
    injectGson(instance, gsonProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectApiInterface(NetworkRequest instance, ApiInterface apiInterface) {
    // No null check is made, so passing null sets the field to null.
    instance.apiInterface = apiInterface;
  }

  public static void injectGson(NetworkRequest instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectDataManager(NetworkRequest instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
