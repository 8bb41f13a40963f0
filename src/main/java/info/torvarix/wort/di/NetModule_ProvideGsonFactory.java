/*
 * Supplies Gson. Each get() calls module.provideGson() again, so every call builds a new Gson with
 * the ingredient adapter factory and the listener exclusion, and a null result is rejected with a
 * NullPointerException.
 */
package info.torvarix.wort.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Gson built by NetModule.provideGson.
 */
public final class NetModule_ProvideGsonFactory implements Factory<Gson> {
  private final NetModule module;

  public NetModule_ProvideGsonFactory(NetModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * No instance is cached here.
   */
  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(NetModule module) {
    return new NetModule_ProvideGsonFactory(module);
  }
}
