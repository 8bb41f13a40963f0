/*
 * Fills ExtractFragment's injected recipe and preferences fields from two providers. injectMembers
 * sets both in one call and rejects a null fragment. The static injectRecipe and injectPreferences
 * each set one field without that check.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExtractFragment_MembersInjector implements MembersInjector<ExtractFragment> {
  private final Provider<Recipe> recipeProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  public ExtractFragment_MembersInjector(
      Provider<Recipe> recipeProvider, Provider<SharedPreferences> preferencesProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // at get().
    assert recipeProvider != null;
    this.recipeProvider = recipeProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<ExtractFragment> create(
      Provider<Recipe> recipeProvider, Provider<SharedPreferences> preferencesProvider) {
    return new ExtractFragment_MembersInjector(recipeProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(ExtractFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets the provider's get() result; whether repeated calls share one instance
    // depends on the provider's scope.
    instance.recipe = recipeProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  public static void injectRecipe(ExtractFragment instance, Provider<Recipe> recipeProvider) {
    instance.recipe = recipeProvider.get();
  }

  public static void injectPreferences(
      ExtractFragment instance, Provider<SharedPreferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
