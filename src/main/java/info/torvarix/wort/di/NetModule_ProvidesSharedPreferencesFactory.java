/*
 * Supplies SharedPreferences. On each get(), the factory pulls the Application from its provider
 * and passes it to module.providesSharedPreferences, which returns PreferenceManager's default
 * preferences for that context. Recipe construction in NetModule reads its "Units" setting from
 * these preferences.
 */
package info.torvarix.wort.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the default SharedPreferences by passing the Application to
 * NetModule.providesSharedPreferences.
 */
public final class NetModule_ProvidesSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final NetModule module;

  /**
   * The factory keeps the provider rather than an Application, so the context is fetched on every
   * get() and not at construction.
   */
  private final Provider<Application> applicationProvider;

  public NetModule_ProvidesSharedPreferencesFactory(
      NetModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // A null result is rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesSharedPreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      NetModule module, Provider<Application> applicationProvider) {
    return new NetModule_ProvidesSharedPreferencesFactory(module, applicationProvider);
  }
}
