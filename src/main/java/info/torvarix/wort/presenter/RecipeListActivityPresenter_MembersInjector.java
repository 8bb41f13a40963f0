/*
 * Fills the three @Inject fields of RecipeListActivityPresenter from providers supplied at
 * creation. injectMembers sets all three in one call, drawing a fresh value from each provider at
 * that moment, while the static inject methods set a single field from a given provider. The
 * presenter's constructor triggers this through NetComponent.inject before it reads any of the
 * fields.
 */
package info.torvarix.wort.presenter;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import info.torvarix.wort.model.WortUser;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RecipeListActivityPresenter_MembersInjector
    implements MembersInjector<RecipeListActivityPresenter> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<WortUser> userProvider;

  public RecipeListActivityPresenter_MembersInjector(
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<WortUser> userProvider) {
    // These asserts only check when assertions are enabled; otherwise a null provider fails later
    // inside injectMembers.
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<RecipeListActivityPresenter> create(
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<WortUser> userProvider) {
    return new RecipeListActivityPresenter_MembersInjector(
        retrofitProvider, sharedPreferencesProvider, userProvider);
  }

  /**
   * A null target is rejected up front; otherwise each field is overwritten, so calling this twice
   * replaces earlier values with whatever the providers return now.
   */
  @Override
  public void injectMembers(RecipeListActivityPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.user = userProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do no null check, so a null instance throws
   * NullPointerException on the field write after the provider has been queried.
   */
  public static void injectRetrofit(
      RecipeListActivityPresenter instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectSharedPreferences(
      RecipeListActivityPresenter instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectUser(
      RecipeListActivityPresenter instance, Provider<WortUser> userProvider) {
    instance.user = userProvider.get();
  }
}
