/*
 * Fills a RegisterActivity's networkRequest and gson fields from two providers. Unlike the other
 * activity injectors it takes no data manager, and it writes networkRequest through its own setter
 * rather than AccountManager's.
 */
package africa.remis.app.ui.activities;

import africa.remis.app.network.models.request.NetworkRequest;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<NetworkRequest> networkRequestProvider;

  private final Provider<Gson> gsonProvider;

  public RegisterActivity_MembersInjector(Provider<NetworkRequest> networkRequestProvider,
      Provider<Gson> gsonProvider) {
    this.networkRequestProvider = networkRequestProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<NetworkRequest> networkRequestProvider, Provider<Gson> gsonProvider) {
    return new RegisterActivity_MembersInjector(networkRequestProvider, gsonProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // Network request is assigned before gson; if a provider throws, the later field stays unset,
    // since the assignments run one after another with no rollback.
    injectNetworkRequest(instance, networkRequestProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectNetworkRequest(RegisterActivity instance,
      NetworkRequest networkRequest) {
    instance.networkRequest = networkRequest;
  }

  public static void injectGson(RegisterActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
