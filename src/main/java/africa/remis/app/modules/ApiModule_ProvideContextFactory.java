/*
 * Exposes a Context by resolving the Application provider and passing the application to the
 * module's provideContext method, which decides which Context is returned.
 */
package africa.remis.app.modules;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideContextFactory implements Factory<Context> {
  private final ApiModule module;

  /**
   * This provider supplies an Application, which the module receives as its input for the Context.
   */
  private final Provider<Application> contextProvider;

  public ApiModule_ProvideContextFactory(ApiModule module, Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideContext(module, contextProvider.get());
  }

  public static ApiModule_ProvideContextFactory create(
      ApiModule module, Provider<Application> contextProvider) {
    return new ApiModule_ProvideContextFactory(module, contextProvider);
  }

  public static Context provideContext(ApiModule instance, Application context) {
    // A null Context from the module triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideContext(context));
  }
}
