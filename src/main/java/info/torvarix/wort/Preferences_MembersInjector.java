/*
 * Sets the two injected fields of a Preferences activity from Providers, with each get() call
 * supplying the value. injectMembers fills both fields after rejecting a null instance, while the
 * static injectRecipe and injectPrefs fill one field each without that check.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Preferences_MembersInjector implements MembersInjector<Preferences> {
  private final Provider<Recipe> recipeProvider;
  private final Provider<SharedPreferences> prefsProvider;

  public Preferences_MembersInjector(Provider<Recipe> recipeProvider, Provider<SharedPreferences> prefsProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails at the first injection.
    assert recipeProvider != null;
    this.recipeProvider = recipeProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<Preferences> create(Provider<Recipe> recipeProvider, Provider<SharedPreferences> prefsProvider) {  
      return new Preferences_MembersInjector(recipeProvider, prefsProvider);
  }

  @Override
  public void injectMembers(Preferences instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recipe = recipeProvider.get();
    instance.prefs = prefsProvider.get();
  }

  public static void injectRecipe(Preferences instance, Provider<Recipe> recipeProvider) {  
    instance.recipe = recipeProvider.get();
  }

  public static void injectPrefs(Preferences instance, Provider<SharedPreferences> prefsProvider) {  
    instance.prefs = prefsProvider.get();
  }
}
