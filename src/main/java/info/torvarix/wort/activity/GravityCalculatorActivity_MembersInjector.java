/*
 * Fills the injected SharedPreferences field of GravityCalculatorActivity from a Dagger Provider.
 * Each injection calls the provider again, and a static helper sets the same field directly.
 */
package info.torvarix.wort.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GravityCalculatorActivity_MembersInjector implements MembersInjector<GravityCalculatorActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public GravityCalculatorActivity_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {  
    // Only checked when assertions are enabled, so a null provider may otherwise surface later at
    // get().
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<GravityCalculatorActivity> create(Provider<SharedPreferences> sharedPreferencesProvider) {  
      return new GravityCalculatorActivity_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(GravityCalculatorActivity instance) {  
    // A null activity fails fast with a NullPointerException instead of failing on the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  /**
   * Sets the field from the given provider, without the null check that injectMembers performs.
   */
  public static void injectSharedPreferences(GravityCalculatorActivity instance, Provider<SharedPreferences> sharedPreferencesProvider) {  
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
