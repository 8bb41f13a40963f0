/*
 * A Dagger MembersInjector that sets KegCarbCalculatorActivity's @Inject SharedPreferences field
 * from a Provider. injectMembers throws on a null instance; the static injectSharedPreferences
 * skips that check and writes the field directly.
 */
package info.torvarix.wort.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KegCarbCalculatorActivity_MembersInjector implements MembersInjector<KegCarbCalculatorActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public KegCarbCalculatorActivity_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {  
    // Only enforced when the JVM runs with assertions enabled; otherwise a null provider fails
    // later inside get().
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<KegCarbCalculatorActivity> create(Provider<SharedPreferences> sharedPreferencesProvider) {  
      return new KegCarbCalculatorActivity_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(KegCarbCalculatorActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection; its scope decides whether instances are
    // shared.
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectSharedPreferences(KegCarbCalculatorActivity instance, Provider<SharedPreferences> sharedPreferencesProvider) {  
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
