/*
 * Supplies the WortUser by calling providesWortUser on its AppModule each time get runs.
 * Preconditions.checkNotNull turns a null from that method into a NullPointerException carrying
 * the message shown.
 */
package info.torvarix.wort.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.torvarix.wort.model.WortUser;

public final class AppModule_ProvidesWortUserFactory implements Factory<WortUser> {
  private final AppModule module;

  public AppModule_ProvidesWortUserFactory(AppModule module) {
    // The assert runs only when the JVM has assertions enabled; otherwise a null module shows up
    // as a NullPointerException at the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public WortUser get() {
    return Preconditions.checkNotNull(
        module.providesWortUser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WortUser> create(AppModule module) {
    return new AppModule_ProvidesWortUserFactory(module);
  }
}
