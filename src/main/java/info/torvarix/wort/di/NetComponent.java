/*
 * Declares the single dependency graph built from AppModule and NetModule, and the list of
 * screens, dialogs, presenters, a service and a database helper that may have their @Inject fields
 * filled from it. A class obtains its dependencies by getting this component from its Application
 * object and calling the inject overload for its own type, as RecipeListActivityPresenter does in
 * its constructor. The @Singleton scope means bindings marked @Singleton in the two modules are
 * built once per component instance and shared by every target injected through it. Injection must
 * happen before the target reads any injected field, since those fields stay null until then.
 */
package info.torvarix.wort.di;

import dagger.Component;

import info.torvarix.wort.AddGrain;
import info.torvarix.wort.AddHopDialog;
import info.torvarix.wort.BiabFragment;
import info.torvarix.wort.CopyRecipeDialog;
import info.torvarix.wort.ExtractFragment;
import info.torvarix.wort.IngredientsFragment;
import info.torvarix.wort.LoginBaseActivity;
import info.torvarix.wort.MainActivity;
import info.torvarix.wort.MashFragment;
import info.torvarix.wort.MyRecipesFragment;
import info.torvarix.wort.NotesFragment;
import info.torvarix.wort.Preferences;
import info.torvarix.wort.RecipeListActivity;
import info.torvarix.wort.ScaleRecipeDialog;
import info.torvarix.wort.StyleFragment;
import info.torvarix.wort.UserDataBaseHelper;
import info.torvarix.wort.activity.BottlePrimeCalculatorActivity;
import info.torvarix.wort.activity.EfficiencyCalculatorActivity;
import info.torvarix.wort.activity.GravityCalculatorActivity;
import info.torvarix.wort.activity.GravityCorrectionActivity;
import info.torvarix.wort.activity.IbuCalculatorActivity;
import info.torvarix.wort.activity.KegCarbCalculatorActivity;
import info.torvarix.wort.activity.RecipeDisplayActivity;
import info.torvarix.wort.activity.SrmCalculatorActivity;
import info.torvarix.wort.activity.StrikeWaterCalcActivity;
import info.torvarix.wort.presenter.RecipeListActivityPresenter;
import info.torvarix.wort.service.RecipeUploadService;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, NetModule.class})
public interface NetComponent {
    // Dagger picks the overload by the declared static type, so a subclass passed here only
    // receives the @Inject fields declared on RecipeListActivity and its supertypes, not its own.
    void inject(RecipeListActivity activity);

    // Called from the presenter's constructor, which relies on retrofit, user and
    // sharedPreferences being set before it configures the repository.
    void inject(RecipeListActivityPresenter presenter);

    void inject(BiabFragment activity);

    void inject(ExtractFragment activity);

    void inject(MashFragment activity);

    void inject(StyleFragment activity);

    void inject(MyRecipesFragment activity);

    void inject(LoginBaseActivity activity);

    void inject(Preferences activity);

    void inject(AddHopDialog addHopDialog);

    void inject(AddGrain addGrain);

    void inject(CopyRecipeDialog dialog);

    void inject(ScaleRecipeDialog dialog);

    void inject(MainActivity dialog);

    void inject(IngredientsFragment activity);

    void inject(GravityCalculatorActivity activity);

    void inject(BottlePrimeCalculatorActivity activity);

    void inject(EfficiencyCalculatorActivity activity);

    void inject(GravityCorrectionActivity activity);

    void inject(IbuCalculatorActivity activity);

    void inject(KegCarbCalculatorActivity activity);

    void inject(SrmCalculatorActivity activity);

    void inject(StrikeWaterCalcActivity activity);

    void inject(RecipeDisplayActivity activity);

    void inject(RecipeUploadService recipeUploadService);

    void inject(UserDataBaseHelper dataBaseHelper);

    void inject(NotesFragment fragment);

}
