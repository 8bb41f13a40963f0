/*
 * Fills a BiabFragment's recipe and sharedPreferences fields from two Dagger providers, each call
 * taking a fresh value from provider.get(). The constructor's assert checks run only when Java
 * assertions are enabled, so null providers are otherwise caught only at injection time.
 * injectMembers sets both fields at once and throws NullPointerException for a null fragment,
 * while the two static methods each set one field and have no null check.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BiabFragment_MembersInjector implements MembersInjector<BiabFragment> {
  private final Provider<Recipe> recipeProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public BiabFragment_MembersInjector(Provider<Recipe> recipeProvider, Provider<SharedPreferences> sharedPreferencesProvider) {  
    assert recipeProvider != null;
    this.recipeProvider = recipeProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<BiabFragment> create(Provider<Recipe> recipeProvider, Provider<SharedPreferences> sharedPreferencesProvider) {  
      return new BiabFragment_MembersInjector(recipeProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(BiabFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recipe = recipeProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectRecipe(BiabFragment instance, Provider<Recipe> recipeProvider) {  
    instance.recipe = recipeProvider.get();
  }

  public static void injectSharedPreferences(BiabFragment instance, Provider<SharedPreferences> sharedPreferencesProvider) {  
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
