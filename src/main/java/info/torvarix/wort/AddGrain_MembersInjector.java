/*
 * Dagger members injector for AddGrain. It holds a Provider of SharedPreferences and, in
 * injectMembers, sets the activity's preferences field from it, throwing NullPointerException for
 * a null activity.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddGrain_MembersInjector implements MembersInjector<AddGrain> {
  private final Provider<SharedPreferences> preferencesProvider;

  public AddGrain_MembersInjector(Provider<SharedPreferences> preferencesProvider) {  
    // Only checked when Java assertions are enabled.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<AddGrain> create(
      Provider<SharedPreferences> preferencesProvider) {  
    return new AddGrain_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(AddGrain instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = preferencesProvider.get();
  }

  /**
   * Static variant that sets the same field without the null check.
   */
  public static void injectPreferences(
      AddGrain instance, Provider<SharedPreferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
