/*
 * Supplies a NetworkRequest by calling the module's getNetworkRequest method on each get call and
 * checking the result for null.
 */
package africa.remis.app.modules;

import africa.remis.app.network.models.request.NetworkRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetNetworkRequestFactory implements Factory<NetworkRequest> {
  private final ApiModule module;

  public ApiModule_GetNetworkRequestFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public NetworkRequest get() {
    return getNetworkRequest(module);
  }

  public static ApiModule_GetNetworkRequestFactory create(ApiModule module) {
    return new ApiModule_GetNetworkRequestFactory(module);
  }

  public static NetworkRequest getNetworkRequest(ApiModule instance) {
    // This factory does not inject the returned object's fields; it returns whatever the module
    // method produced.
    return Preconditions.checkNotNullFromProvides(instance.getNetworkRequest());
  }
}
