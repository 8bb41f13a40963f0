/*
 * A Dagger MembersInjector that fills IbuCalculatorActivity's @Inject SharedPreferences field from
 * a Provider. The instance method rejects null; the static helper does the same assignment without
 * that check.
 */
package info.torvarix.wort.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IbuCalculatorActivity_MembersInjector implements MembersInjector<IbuCalculatorActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public IbuCalculatorActivity_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {  
    // This check runs only when Java assertions are enabled.
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<IbuCalculatorActivity> create(Provider<SharedPreferences> sharedPreferencesProvider) {  
      return new IbuCalculatorActivity_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(IbuCalculatorActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether instances share one SharedPreferences depends
    // on the provider's scope.
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectSharedPreferences(IbuCalculatorActivity instance, Provider<SharedPreferences> sharedPreferencesProvider) {  
    // A null instance here fails with a plain NullPointerException on the field write.
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
