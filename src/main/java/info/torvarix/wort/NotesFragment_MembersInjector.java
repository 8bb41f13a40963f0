/*
 * Fills NotesFragment's recipe and sharedPreferences fields from Dagger providers: injectMembers
 * sets both fields, and each static helper sets one of them.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotesFragment_MembersInjector implements MembersInjector<NotesFragment> {
  private final Provider<Recipe> recipeProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public NotesFragment_MembersInjector(
      Provider<Recipe> recipeProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails later,
    // when get is called.
    assert recipeProvider != null;
    this.recipeProvider = recipeProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<NotesFragment> create(
      Provider<Recipe> recipeProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new NotesFragment_MembersInjector(recipeProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(NotesFragment instance) {
    // Rejects a null target before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the fields directly, which requires them to stay non-private in NotesFragment's
    // package.
    instance.recipe = recipeProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectRecipe(NotesFragment instance, Provider<Recipe> recipeProvider) {
    instance.recipe = recipeProvider.get();
  }

  public static void injectSharedPreferences(
      NotesFragment instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
