/*
 * Fills the retrofit and user fields of a LoginBaseActivity from two Providers. create wraps the
 * providers in an injector, and injectMembers assigns both fields in one call. The static
 * injectRetrofit and injectUser set a single field each from a provider passed in. The constructor
 * asserts non-null providers, which only checks anything when assertions are enabled.
 */
package info.torvarix.wort;

import dagger.MembersInjector;

import info.torvarix.wort.model.WortUser;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginBaseActivity_MembersInjector implements MembersInjector<LoginBaseActivity> {
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<WortUser> userProvider;

  public LoginBaseActivity_MembersInjector(
      Provider<Retrofit> retrofitProvider, Provider<WortUser> userProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<LoginBaseActivity> create(
      Provider<Retrofit> retrofitProvider, Provider<WortUser> userProvider) {
    return new LoginBaseActivity_MembersInjector(retrofitProvider, userProvider);
  }

  @Override
  public void injectMembers(LoginBaseActivity instance) {
    // Rejecting null up front gives a clear message instead of a failure on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls each provider at injection time, so the instance gets whatever object the provider
    // returns for that call.
    instance.retrofit = retrofitProvider.get();
    instance.user = userProvider.get();
  }

  public static void injectRetrofit(
      LoginBaseActivity instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectUser(LoginBaseActivity instance, Provider<WortUser> userProvider) {
    instance.user = userProvider.get();
  }
}
