/*
 * Fills a MashFragment's recipe and sharedPreferences fields from two providers given at
 * construction. injectMembers asks each provider for a value on every call and assigns the results
 * directly into the fragment's fields. The static helpers set one field from a caller-supplied
 * provider and ignore this object's providers.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MashFragment_MembersInjector implements MembersInjector<MashFragment> {
  private final Provider<Recipe> recipeProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MashFragment_MembersInjector(
      Provider<Recipe> recipeProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    // When assertions are disabled, a null provider is kept and only fails when injectMembers
    // calls get().
    assert recipeProvider != null;
    this.recipeProvider = recipeProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<MashFragment> create(
      Provider<Recipe> recipeProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MashFragment_MembersInjector(recipeProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(MashFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Recipe is assigned before preferences, so if recipeProvider.get() throws, neither field is
    // set.
    instance.recipe = recipeProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  /**
   * No null check on instance here, so a null fragment throws at the assignment.
   */
  public static void injectRecipe(MashFragment instance, Provider<Recipe> recipeProvider) {
    instance.recipe = recipeProvider.get();
  }

  public static void injectSharedPreferences(
      MashFragment instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
