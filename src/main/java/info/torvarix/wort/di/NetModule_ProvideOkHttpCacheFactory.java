/*
 * Supplies the OkHttp cache. On each get(), the factory first asks its provider for the
 * Application, then passes it to module.provideOkHttpCache, which creates a 10 MiB Cache in the
 * application's cache directory. A null result becomes a NullPointerException.
 */
package info.torvarix.wort.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

/**
 * Supplies the OkHttp cache by passing the Application to NetModule.provideOkHttpCache.
 */
public final class NetModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final NetModule module;

  /**
   * The factory keeps the provider rather than an Application, so the Application is fetched only
   * when get() runs, not at construction.
   */
  private final Provider<Application> applicationProvider;

  public NetModule_ProvideOkHttpCacheFactory(
      NetModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // This builds a new Cache object on every call, and every one of them points at the same cache
    // directory.
    return Preconditions.checkNotNull(
        module.provideOkHttpCache(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(
      NetModule module, Provider<Application> applicationProvider) {
    return new NetModule_ProvideOkHttpCacheFactory(module, applicationProvider);
  }
}
