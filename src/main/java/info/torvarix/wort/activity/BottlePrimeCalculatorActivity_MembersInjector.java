/*
 * Fills the activity's sharedPreferences field from a provider, following Dagger's
 * members-injector pattern. The component calls injectMembers on an activity instance, which asks
 * the provider for a value on each call. The static helper does the same without the null check.
 */
package info.torvarix.wort.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottlePrimeCalculatorActivity_MembersInjector implements MembersInjector<BottlePrimeCalculatorActivity> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public BottlePrimeCalculatorActivity_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
        // The assert only checks when assertions are enabled; otherwise a null provider fails
        // later, at get.
        assert sharedPreferencesProvider != null;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static MembersInjector<BottlePrimeCalculatorActivity> create(Provider<SharedPreferences> sharedPreferencesProvider) {
        return new BottlePrimeCalculatorActivity_MembersInjector(sharedPreferencesProvider);
    }

    @Override
    public void injectMembers(BottlePrimeCalculatorActivity instance) {
        // A null instance fails fast with a descriptive NullPointerException instead of failing at
        // the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.sharedPreferences = sharedPreferencesProvider.get();
    }

    public static void injectSharedPreferences(BottlePrimeCalculatorActivity instance, Provider<SharedPreferences> sharedPreferencesProvider) {
        instance.sharedPreferences = sharedPreferencesProvider.get();
    }
}
