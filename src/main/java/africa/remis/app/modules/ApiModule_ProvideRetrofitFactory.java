/*
 * Builds the Retrofit instance from a Gson instance and an OkHttpClient by resolving both on each
 * get and passing them to the module's provideRetrofit method. Building Retrofit therefore also
 * triggers building whatever the client provider supplies.
 */
package africa.remis.app.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideRetrofitFactory(
      ApiModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Gson is resolved before the client, following Java's left-to-right argument order.
    return provideRetrofit(module, gsonProvider.get(), clientProvider.get());
  }

  public static ApiModule_ProvideRetrofitFactory create(
      ApiModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideRetrofitFactory(module, gsonProvider, clientProvider);
  }

  public static Retrofit provideRetrofit(ApiModule instance, Gson gson, OkHttpClient client) {
    // A null Retrofit from the module ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(gson, client));
  }
}
