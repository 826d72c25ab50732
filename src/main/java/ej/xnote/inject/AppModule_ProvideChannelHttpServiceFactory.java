/*
 * Supplies CustomHttpService instances by calling AppModule.provideChannelHttpService on the
 * module given at construction. get() and the static helper share one path, and a null result
 * fails at once with an exception instead of entering the graph.
 */
package ej.xnote.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ej.xnote.net.CustomHttpService;

public final class AppModule_ProvideChannelHttpServiceFactory implements Factory<CustomHttpService> {
  private final AppModule module;

  public AppModule_ProvideChannelHttpServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CustomHttpService get() {
    return provideChannelHttpService(module);
  }

  public static AppModule_ProvideChannelHttpServiceFactory create(AppModule module) {
    return new AppModule_ProvideChannelHttpServiceFactory(module);
  }

  public static CustomHttpService provideChannelHttpService(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideChannelHttpService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
