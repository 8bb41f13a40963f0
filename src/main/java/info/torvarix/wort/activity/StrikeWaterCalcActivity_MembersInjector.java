/*
 * Fills the sharedPreferences field of a StrikeWaterCalcActivity from a Provider. The constructor
 * or create stores the provider. injectMembers takes a value from it on each call and writes it
 * into the given instance. injectSharedPreferences does the same write with a provider passed in
 * directly.
 */
package info.torvarix.wort.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StrikeWaterCalcActivity_MembersInjector implements MembersInjector<StrikeWaterCalcActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public StrikeWaterCalcActivity_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {  
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<StrikeWaterCalcActivity> create(Provider<SharedPreferences> sharedPreferencesProvider) {  
      return new StrikeWaterCalcActivity_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(StrikeWaterCalcActivity instance) {  
    // A null instance is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectSharedPreferences(StrikeWaterCalcActivity instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
