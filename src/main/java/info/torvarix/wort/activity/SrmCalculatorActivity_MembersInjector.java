/*
 * Dagger members injector that fills SrmCalculatorActivity's sharedPreferences field from a
 * Provider. The activity reads that field in onCreate right after calling inject. injectMembers
 * throws NullPointerException for a null activity, whereas the static injectSharedPreferences
 * writes the field without that check. Each call fetches a value from the provider anew.
 */
package info.torvarix.wort.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SrmCalculatorActivity_MembersInjector implements MembersInjector<SrmCalculatorActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SrmCalculatorActivity_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {  
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<SrmCalculatorActivity> create(Provider<SharedPreferences> sharedPreferencesProvider) {  
      return new SrmCalculatorActivity_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SrmCalculatorActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectSharedPreferences(SrmCalculatorActivity instance, Provider<SharedPreferences> sharedPreferencesProvider) {  
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
