/*
 * Sets the network request and data manager fields of a MyFirebaseMessagingService instance from
 * two providers, so Dagger can fill a service object it did not construct. The constructor or
 * create stores the providers, and injectMembers then takes one value from each and writes it
 * through the static setters.
 */
package africa.remis.app.services;

import africa.remis.app.network.models.request.NetworkRequest;
import africa.remis.app.store.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<NetworkRequest> networkRequestProvider;

  private final Provider<DataManager> dataManagerProvider;

  public MyFirebaseMessagingService_MembersInjector(Provider<NetworkRequest> networkRequestProvider,
      Provider<DataManager> dataManagerProvider) {
    this.networkRequestProvider = networkRequestProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<NetworkRequest> networkRequestProvider, Provider<DataManager> dataManagerProvider) {
    return new MyFirebaseMessagingService_MembersInjector(networkRequestProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    // Network request is set before data manager, and each get call supplies the value assigned,
    // so whether instances are shared depends on how the providers are bound.
    injectNetworkRequest(instance, networkRequestProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectNetworkRequest(MyFirebaseMessagingService instance,
      NetworkRequest networkRequest) {
    instance.networkRequest = networkRequest;
  }

  public static void injectDataManager(MyFirebaseMessagingService instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
