/*
 * Hands out an HttpLoggingInterceptor by passing each get call on to the module's
 * getHttpLoggingInterceptor method. It takes no other dependencies, so the module instance is its
 * only state.
 */
package africa.remis.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiModule_GetHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final ApiModule module;

  public ApiModule_GetHttpLoggingInterceptorFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return getHttpLoggingInterceptor(module);
  }

  public static ApiModule_GetHttpLoggingInterceptorFactory create(ApiModule module) {
    return new ApiModule_GetHttpLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor getHttpLoggingInterceptor(ApiModule instance) {
    // A null result throws a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.getHttpLoggingInterceptor());
  }
}
