/*
 * Supplies a Recipe by handing the current SharedPreferences to NetModule.providesRecipe. Each get
 * call draws preferences from the provider and calls the module method again, then rejects a null
 * result with a NullPointerException carrying the message shown.
 */
package info.torvarix.wort.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.torvarix.wort.Recipe;

import javax.inject.Provider;

public final class NetModule_ProvidesRecipeFactory implements Factory<Recipe> {
  private final NetModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public NetModule_ProvidesRecipeFactory(
      NetModule module, Provider<SharedPreferences> preferencesProvider) {
    // The assert only runs when assertions are enabled, so a null argument otherwise surfaces
    // later as a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Recipe get() {
    return Preconditions.checkNotNull(
        module.providesRecipe(preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Recipe> create(
      NetModule module, Provider<SharedPreferences> preferencesProvider) {
    return new NetModule_ProvidesRecipeFactory(module, preferencesProvider);
  }
}
