/*
 * Supplies an ApiInterface by resolving the Retrofit provider and passing that Retrofit to the
 * module's getApiInterface method. Each get call reaches the module again, so reuse of one
 * instance depends on how the caller wraps this factory.
 */
package africa.remis.app.modules;

import africa.remis.app.network.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_GetApiInterfaceFactory implements Factory<ApiInterface> {
  private final ApiModule module;

  private final Provider<Retrofit> retroFitProvider;

  public ApiModule_GetApiInterfaceFactory(ApiModule module, Provider<Retrofit> retroFitProvider) {
    this.module = module;
    this.retroFitProvider = retroFitProvider;
  }

  @Override
  public ApiInterface get() {
    // The Retrofit provider is resolved here, on each call, not when the factory is built.
    return getApiInterface(module, retroFitProvider.get());
  }

  public static ApiModule_GetApiInterfaceFactory create(
      ApiModule module, Provider<Retrofit> retroFitProvider) {
    return new ApiModule_GetApiInterfaceFactory(module, retroFitProvider);
  }

  public static ApiInterface getApiInterface(ApiModule instance, Retrofit retroFit) {
    // A null from the module method is rejected with a NullPointerException rather than handed on
    // to the caller.
    return Preconditions.checkNotNullFromProvides(instance.getApiInterface(retroFit));
  }
}
