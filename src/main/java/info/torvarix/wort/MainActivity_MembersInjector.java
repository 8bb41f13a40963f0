/*
 * Fills a MainActivity's recipe, sharedPreferences and user fields from three providers handed to
 * the constructor. injectMembers asks each provider for a value on every call, in the order
 * recipe, preferences, user, and assigns the results straight into the activity's fields. The
 * static inject methods set one field at a time from a provider passed in by the caller, without
 * using this object's providers.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import info.torvarix.wort.model.WortUser;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Recipe> recipeProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<WortUser> userProvider;

  public MainActivity_MembersInjector(
      Provider<Recipe> recipeProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<WortUser> userProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert recipeProvider != null;
    this.recipeProvider = recipeProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<Recipe> recipeProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<WortUser> userProvider) {
    return new MainActivity_MembersInjector(recipeProvider, sharedPreferencesProvider, userProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Rejecting null here gives a clear message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recipe = recipeProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.user = userProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field helpers do no null check, so a null instance throws
   * at the assignment.
   */
  public static void injectRecipe(MainActivity instance, Provider<Recipe> recipeProvider) {
    instance.recipe = recipeProvider.get();
  }

  public static void injectSharedPreferences(
      MainActivity instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectUser(MainActivity instance, Provider<WortUser> userProvider) {
    instance.user = userProvider.get();
  }
}
