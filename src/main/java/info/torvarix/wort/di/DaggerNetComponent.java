/*
 * Implements NetComponent by wiring, once at construction, a provider for each shared dependency
 * and a members injector for each screen, dialog, service and presenter it serves. Every provider
 * is wrapped in DoubleCheck, so each dependency is created at most once per component, on first
 * use, and then reused. The providers form a chain: Application feeds the OkHttp cache and
 * SharedPreferences, and the cache feeds the client. Gson and the client feed Retrofit, and
 * SharedPreferences feeds Recipe. A component can only be made through Builder, which requires
 * both modules. Each inject method forwards to its injector; RecipeListActivity and
 * UserDataBaseHelper get a no-op injector instead.
 */
package info.torvarix.wort.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import info.torvarix.wort.AddGrain;
import info.torvarix.wort.AddGrain_MembersInjector;
import info.torvarix.wort.AddHopDialog;
import info.torvarix.wort.AddHopDialog_MembersInjector;
import info.torvarix.wort.BiabFragment;
import info.torvarix.wort.BiabFragment_MembersInjector;
import info.torvarix.wort.CopyRecipeDialog;
import info.torvarix.wort.CopyRecipeDialog_MembersInjector;
import info.torvarix.wort.ExtractFragment;
import info.torvarix.wort.ExtractFragment_MembersInjector;
import info.torvarix.wort.IngredientsFragment;
import info.torvarix.wort.IngredientsFragment_MembersInjector;
import info.torvarix.wort.LoginBaseActivity;
import info.torvarix.wort.LoginBaseActivity_MembersInjector;
import info.torvarix.wort.MainActivity;
import info.torvarix.wort.MainActivity_MembersInjector;
import info.torvarix.wort.MashFragment;
import info.torvarix.wort.MashFragment_MembersInjector;
import info.torvarix.wort.MyRecipesFragment;
import info.torvarix.wort.MyRecipesFragment_MembersInjector;
import info.torvarix.wort.NotesFragment;
import info.torvarix.wort.NotesFragment_MembersInjector;
import info.torvarix.wort.Preferences;
import info.torvarix.wort.Preferences_MembersInjector;
import info.torvarix.wort.Recipe;
import info.torvarix.wort.RecipeListActivity;
import info.torvarix.wort.ScaleRecipeDialog;
import info.torvarix.wort.ScaleRecipeDialog_MembersInjector;
import info.torvarix.wort.StyleFragment;
import info.torvarix.wort.StyleFragment_MembersInjector;
import info.torvarix.wort.UserDataBaseHelper;
import info.torvarix.wort.activity.BottlePrimeCalculatorActivity;
import info.torvarix.wort.activity.BottlePrimeCalculatorActivity_MembersInjector;
import info.torvarix.wort.activity.EfficiencyCalculatorActivity;
import info.torvarix.wort.activity.EfficiencyCalculatorActivity_MembersInjector;
import info.torvarix.wort.activity.GravityCalculatorActivity;
import info.torvarix.wort.activity.GravityCalculatorActivity_MembersInjector;
import info.torvarix.wort.activity.GravityCorrectionActivity;
import info.torvarix.wort.activity.GravityCorrectionActivity_MembersInjector;
import info.torvarix.wort.activity.IbuCalculatorActivity;
import info.torvarix.wort.activity.IbuCalculatorActivity_MembersInjector;
import info.torvarix.wort.activity.KegCarbCalculatorActivity;
import info.torvarix.wort.activity.KegCarbCalculatorActivity_MembersInjector;
import info.torvarix.wort.activity.RecipeDisplayActivity;
import info.torvarix.wort.activity.RecipeDisplayActivity_MembersInjector;
import info.torvarix.wort.activity.SrmCalculatorActivity;
import info.torvarix.wort.activity.SrmCalculatorActivity_MembersInjector;
import info.torvarix.wort.activity.StrikeWaterCalcActivity;
import info.torvarix.wort.activity.StrikeWaterCalcActivity_MembersInjector;
import info.torvarix.wort.model.WortUser;
import info.torvarix.wort.presenter.RecipeListActivityPresenter;
import info.torvarix.wort.presenter.RecipeListActivityPresenter_MembersInjector;
import info.torvarix.wort.service.RecipeUploadService;
import info.torvarix.wort.service.RecipeUploadService_MembersInjector;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {
  /**
   * Every Provider field below holds a DoubleCheck wrapper, so repeated get calls on one component
   * return the same object.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<Application> providesApplicationProvider;

  private Provider<Cache> provideOkHttpCacheProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<WortUser> providesWortUserProvider;

  private MembersInjector<LoginBaseActivity> loginBaseActivityMembersInjector;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private MembersInjector<GravityCalculatorActivity>
      gravityCalculatorActivityMembersInjector;

  private MembersInjector<GravityCorrectionActivity>
      gravityCorrectionActivityMembersInjector;

  private MembersInjector<StrikeWaterCalcActivity>
      strikeWaterCalcActivityMembersInjector;

  private MembersInjector<IbuCalculatorActivity> ibuCalculatorActivityMembersInjector;

  private MembersInjector<SrmCalculatorActivity> srmCalculatorActivityMembersInjector;

  private MembersInjector<EfficiencyCalculatorActivity>
      efficiencyCalculatorActivityMembersInjector;

  private MembersInjector<KegCarbCalculatorActivity>
      kegCarbCalculatorActivityMembersInjector;

  private MembersInjector<BottlePrimeCalculatorActivity>
      bottlePrimeCalculatorActivityMembersInjector;

  private Provider<Recipe> providesRecipeProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<Preferences> preferencesMembersInjector;

  private MembersInjector<IngredientsFragment> ingredientsFragmentMembersInjector;

  private MembersInjector<NotesFragment> notesFragmentMembersInjector;

  private MembersInjector<StyleFragment> styleFragmentMembersInjector;

  private MembersInjector<BiabFragment> biabFragmentMembersInjector;

  private MembersInjector<AddHopDialog> addHopDialogMembersInjector;

  private MembersInjector<ExtractFragment> extractFragmentMembersInjector;

  private MembersInjector<MashFragment> mashFragmentMembersInjector;

  private MembersInjector<ScaleRecipeDialog> scaleRecipeDialogMembersInjector;

  private MembersInjector<MyRecipesFragment> myRecipesFragmentMembersInjector;

  private MembersInjector<CopyRecipeDialog> copyRecipeDialogMembersInjector;

  private MembersInjector<RecipeUploadService> recipeUploadServiceMembersInjector;

  private MembersInjector<AddGrain> addGrainMembersInjector;

  private MembersInjector<RecipeListActivityPresenter>
      recipeListActivityPresenterMembersInjector;

  private MembersInjector<RecipeDisplayActivity> recipeDisplayActivityMembersInjector;

  /**
   * Reached only from Builder.build, after both modules have been checked as non-null.
   */
  private DaggerNetComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory receives the provider fields as they stand at this moment. A
   * field read before its assignment would hand null to the factory, so a provider must be
   * assigned before any later factory that takes it. For example, the cache provider is set before
   * the client factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Gson depends on nothing but NetModule.
    this.provideGsonProvider =
        DoubleCheck.provider(NetModule_ProvideGsonFactory.create(builder.netModule));

    // Returns the Application held by AppModule; it feeds both the cache and the SharedPreferences
    // providers.
    this.providesApplicationProvider =
        DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule));

    this.provideOkHttpCacheProvider =
        DoubleCheck.provider(
            NetModule_ProvideOkHttpCacheFactory.create(
                builder.netModule, providesApplicationProvider));

    // The client is built from the cache provider; Retrofit below takes this client.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            NetModule_ProvideOkHttpClientFactory.create(
                builder.netModule, provideOkHttpCacheProvider));

    // Retrofit takes both the Gson and the client providers, so it sits at the end of the chain
    // Application, cache, client, Retrofit.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitFactory.create(
                builder.netModule, provideGsonProvider, provideOkHttpClientProvider));

    // A null WortUser from AppModule surfaces as a NullPointerException when this provider is
    // first asked for its value.
    this.providesWortUserProvider =
        DoubleCheck.provider(AppModule_ProvidesWortUserFactory.create(builder.appModule));

    // Injectors receive providers rather than instances, so Retrofit and WortUser are resolved
    // only when injectMembers runs.
    this.loginBaseActivityMembersInjector =
        LoginBaseActivity_MembersInjector.create(
            provideRetrofitProvider, providesWortUserProvider);

    // SharedPreferences comes from NetModule and is built from the Application.
    this.providesSharedPreferencesProvider =
        DoubleCheck.provider(
            NetModule_ProvidesSharedPreferencesFactory.create(
                builder.netModule, providesApplicationProvider));

    // This and the seven injectors that follow, for the calculator activities from gravity
    // correction through bottle priming, take only the SharedPreferences provider.
    this.gravityCalculatorActivityMembersInjector =
        GravityCalculatorActivity_MembersInjector.create(providesSharedPreferencesProvider);

    this.gravityCorrectionActivityMembersInjector =
        GravityCorrectionActivity_MembersInjector.create(providesSharedPreferencesProvider);

    this.strikeWaterCalcActivityMembersInjector =
        StrikeWaterCalcActivity_MembersInjector.create(providesSharedPreferencesProvider);

    this.ibuCalculatorActivityMembersInjector =
        IbuCalculatorActivity_MembersInjector.create(providesSharedPreferencesProvider);

    this.srmCalculatorActivityMembersInjector =
        SrmCalculatorActivity_MembersInjector.create(providesSharedPreferencesProvider);

    this.efficiencyCalculatorActivityMembersInjector =
        EfficiencyCalculatorActivity_MembersInjector.create(providesSharedPreferencesProvider);

    this.kegCarbCalculatorActivityMembersInjector =
        KegCarbCalculatorActivity_MembersInjector.create(providesSharedPreferencesProvider);

    this.bottlePrimeCalculatorActivityMembersInjector =
        BottlePrimeCalculatorActivity_MembersInjector.create(providesSharedPreferencesProvider);

    // Recipe is built by NetModule from SharedPreferences. Because of DoubleCheck, every screen
    // injected by this component receives the same Recipe object, so a change made through one is
    // seen by the others.
    this.providesRecipeProvider =
        DoubleCheck.provider(
            NetModule_ProvidesRecipeFactory.create(
                builder.netModule, providesSharedPreferencesProvider));

    // MainActivity takes three providers: Recipe, SharedPreferences and WortUser.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            providesRecipeProvider, providesSharedPreferencesProvider, providesWortUserProvider);

    this.preferencesMembersInjector =
        Preferences_MembersInjector.create(
            providesRecipeProvider, providesSharedPreferencesProvider);

    this.ingredientsFragmentMembersInjector =
        IngredientsFragment_MembersInjector.create(
            providesRecipeProvider, providesSharedPreferencesProvider);

    this.notesFragmentMembersInjector =
        NotesFragment_MembersInjector.create(
            providesRecipeProvider, providesSharedPreferencesProvider);

    this.styleFragmentMembersInjector =
        StyleFragment_MembersInjector.create(
            providesRecipeProvider, providesSharedPreferencesProvider);

    this.biabFragmentMembersInjector =
        BiabFragment_MembersInjector.create(
            providesRecipeProvider, providesSharedPreferencesProvider);

    // AddHopDialog takes only the Recipe provider.
    this.addHopDialogMembersInjector =
        AddHopDialog_MembersInjector.create(providesRecipeProvider);

    this.extractFragmentMembersInjector =
        ExtractFragment_MembersInjector.create(
            providesRecipeProvider, providesSharedPreferencesProvider);

    this.mashFragmentMembersInjector =
        MashFragment_MembersInjector.create(
            providesRecipeProvider, providesSharedPreferencesProvider);

    this.scaleRecipeDialogMembersInjector =
        ScaleRecipeDialog_MembersInjector.create(providesRecipeProvider);

    // MyRecipesFragment takes the widest set here, four providers, including Retrofit.
    this.myRecipesFragmentMembersInjector =
        MyRecipesFragment_MembersInjector.create(
            providesRecipeProvider,
            providesSharedPreferencesProvider,
            providesWortUserProvider,
            provideRetrofitProvider);

    // CopyRecipeDialog takes only the WortUser provider.
    this.copyRecipeDialogMembersInjector =
        CopyRecipeDialog_MembersInjector.create(providesWortUserProvider);

    // The upload service takes Retrofit and WortUser, the same pair as LoginBaseActivity.
    this.recipeUploadServiceMembersInjector =
        RecipeUploadService_MembersInjector.create(
            provideRetrofitProvider, providesWortUserProvider);

    this.addGrainMembersInjector =
        AddGrain_MembersInjector.create(providesSharedPreferencesProvider);

    // The presenter takes Retrofit, SharedPreferences and WortUser, but no Recipe.
    this.recipeListActivityPresenterMembersInjector =
        RecipeListActivityPresenter_MembersInjector.create(
            provideRetrofitProvider, providesSharedPreferencesProvider, providesWortUserProvider);

    // RecipeDisplayActivity takes only the Recipe provider.
    this.recipeDisplayActivityMembersInjector =
        RecipeDisplayActivity_MembersInjector.create(providesRecipeProvider);
  }

  /**
   * Each inject method below hands the object to the matching injector created in initialize,
   * which fills its fields from the providers.
   */
  @Override
  public void inject(LoginBaseActivity activity) {
    loginBaseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RecipeListActivity fragment) {
    // Uses Dagger's no-op injector, so the activity is left unchanged.
    MembersInjectors.<RecipeListActivity>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(GravityCalculatorActivity activity) {
    gravityCalculatorActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GravityCorrectionActivity activity) {
    gravityCorrectionActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(StrikeWaterCalcActivity activity) {
    strikeWaterCalcActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(IbuCalculatorActivity activity) {
    ibuCalculatorActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SrmCalculatorActivity activity) {
    srmCalculatorActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(EfficiencyCalculatorActivity activity) {
    efficiencyCalculatorActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(KegCarbCalculatorActivity activity) {
    kegCarbCalculatorActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BottlePrimeCalculatorActivity activity) {
    bottlePrimeCalculatorActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    // MainActivity is filled with the shared Recipe, SharedPreferences and WortUser.
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(Preferences activity) {
    preferencesMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(IngredientsFragment fragment) {
    ingredientsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NotesFragment fragment) {
    notesFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(StyleFragment fragment) {
    styleFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BiabFragment fragment) {
    biabFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AddHopDialog fragment) {
    addHopDialogMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ExtractFragment fragment) {
    extractFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MashFragment fragment) {
    mashFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ScaleRecipeDialog fragment) {
    scaleRecipeDialogMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MyRecipesFragment fragment) {
    // This call can create the Retrofit chain if it does not exist yet, since the fragment's
    // injector holds the Retrofit provider.
    myRecipesFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CopyRecipeDialog fragment) {
    copyRecipeDialogMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UserDataBaseHelper helper) {
    // Also a no-op, so the helper gets no fields from this component.
    MembersInjectors.<UserDataBaseHelper>noOp().injectMembers(helper);
  }

  @Override
  public void inject(RecipeUploadService service) {
    recipeUploadServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(AddGrain activity) {
    addGrainMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RecipeListActivityPresenter presenter) {
    // The presenter is injected like a screen, receiving Retrofit, SharedPreferences and WortUser.
    recipeListActivityPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(RecipeDisplayActivity activity) {
    recipeDisplayActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the two modules; its constructor is private, so it is obtained only through
   * DaggerNetComponent.builder.
   */
  public static final class Builder {
    private NetModule netModule;

    private AppModule appModule;

    private Builder() {}

    /**
     * NetModule is checked first. With neither module set, the message is
     * "info.torvarix.wort.di.NetModule must be set".
     */
    public NetComponent build() {
      if (netModule == null) {
        throw new IllegalStateException(NetModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Each build makes a new component with its own DoubleCheck providers, so singletons are
      // shared only within one built component.
      return new DaggerNetComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected at once with a NullPointerException, and calling this again
      // replaces the module set earlier.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      // Same rule as appModule: null is rejected, and the last module set is the one build uses.
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }
  }
}
