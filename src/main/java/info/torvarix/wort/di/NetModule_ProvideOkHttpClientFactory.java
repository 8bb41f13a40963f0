/*
 * Supplies the OkHttpClient. On each get(), the factory pulls a Cache from its provider and passes
 * it to module.provideOkHttpClient, which builds a client that uses that cache. A null result is
 * rejected with a NullPointerException.
 */
package info.torvarix.wort.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttpClient by passing the cache to NetModule.provideOkHttpClient.
 */
public final class NetModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  /**
   * The factory keeps the provider and does not query it at construction; the cache is obtained
   * only when get() runs.
   */
  private final Provider<Cache> cacheProvider;

  public NetModule_ProvideOkHttpClientFactory(NetModule module, Provider<Cache> cacheProvider) {
    assert module != null;
    this.module = module;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // The client gets whatever instance cacheProvider returns on this call.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetModule module, Provider<Cache> cacheProvider) {
    return new NetModule_ProvideOkHttpClientFactory(module, cacheProvider);
  }
}
