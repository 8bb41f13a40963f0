/*
 * Fills IngredientsFragment's package-visible recipe and sharedPreferences fields from two Dagger
 * providers. injectMembers sets both fields, taking one value from each provider per call, and
 * throws NullPointerException for a null fragment. The static injectRecipe and
 * injectSharedPreferences each set a single field.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IngredientsFragment_MembersInjector implements MembersInjector<IngredientsFragment> {
  private final Provider<Recipe> recipeProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * These assert checks run only when assertions are enabled. Otherwise a null provider is stored
   * and fails later, at its first get().
   */
  public IngredientsFragment_MembersInjector(Provider<Recipe> recipeProvider, Provider<SharedPreferences> sharedPreferencesProvider) {  
    assert recipeProvider != null;
    this.recipeProvider = recipeProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<IngredientsFragment> create(Provider<Recipe> recipeProvider, Provider<SharedPreferences> sharedPreferencesProvider) {  
      return new IngredientsFragment_MembersInjector(recipeProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(IngredientsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recipe = recipeProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectRecipe(IngredientsFragment instance, Provider<Recipe> recipeProvider) {
    instance.recipe = recipeProvider.get();
  }

  public static void injectSharedPreferences(IngredientsFragment instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
