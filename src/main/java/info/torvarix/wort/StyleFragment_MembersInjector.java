/*
 * Sets StyleFragment's two injected fields from providers, implementing dagger.MembersInjector so
 * a component can call injectMembers on a fragment instance. Each call takes a value from each
 * provider's get(), so whether instances are shared depends on how those providers are bound. The
 * static helpers each set one field on their own.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StyleFragment_MembersInjector implements MembersInjector<StyleFragment> {
  private final Provider<Recipe> recipeProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public StyleFragment_MembersInjector(Provider<Recipe> recipeProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // as given.
    assert recipeProvider != null;
    this.recipeProvider = recipeProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<StyleFragment> create(Provider<Recipe> recipeProvider, Provider<SharedPreferences> sharedPreferencesProvider) {    return new StyleFragment_MembersInjector(recipeProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(StyleFragment instance) {
    // A null fragment fails here with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recipe = recipeProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectRecipe(StyleFragment instance, Provider<Recipe> recipeProvider) {
    instance.recipe = recipeProvider.get();
  }

  public static void injectSharedPreferences(StyleFragment instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
