/*
 * Drives the recipe list home screen: on construction it fills its fields from the NetComponent,
 * opens the shared database helper, wires the RecipeRepository to report back to it and starts a
 * query, and tags crash reports with the user's cloud status and email. Query results arrive
 * through the RepositoryModel callbacks onResult and onError, which forward them to the
 * StartActivityView. The view also calls it to log out, to check the user database for orphan
 * ingredients, and to read the user's id and cloud status.
 */
package info.torvarix.wort.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.login.LoginManager;

import info.torvarix.wort.ApplicationWort;
import info.torvarix.wort.DataBaseHelper;
import info.torvarix.wort.Recipe;
import info.torvarix.wort.RecipeRepository;
import info.torvarix.wort.RepositoryModel;
import info.torvarix.wort.UserDataBaseHelper;
import info.torvarix.wort.model.WortUser;
import info.torvarix.wort.view.StartActivityView;

import java.util.ArrayList;

import javax.inject.Inject;

import org.acra.ACRA;

import retrofit2.Retrofit;

/**
 * The presenter of the latest home screen: receives repository results through RepositoryModel and
 * forwards them to its view.
 */
public class RecipeListActivityPresenter implements RepositoryModel {
    /**
     * Replaced on every getInstance call; no other code in this class reads it.
     */
    private static RecipeListActivityPresenter instance;
    @Inject
    Retrofit retrofit;
    @Inject
    WortUser user;
    @Inject
    SharedPreferences sharedPreferences;
    private StartActivityView view;
    private Application application;

    public static RecipeListActivityPresenter getInstance(Application application,
                                                          StartActivityView view,
                                                          RecipeRepository repository){

        // Each call builds the instance for the calling view, so every home screen asks for the
        // signed-in user's recipes and gets the answers itself.
        instance = new RecipeListActivityPresenter(application, view, repository);
        return instance;
    }

    /**
     * Injection must come first: initializeRepository hands retrofit and user to the repository
     * and initializeCustomAcraLog reads user, both of which are null before inject runs.
     */
    private RecipeListActivityPresenter(Application application,
                                        StartActivityView view,
                                        RecipeRepository repository) {
        ((ApplicationWort) application).getNetComponent().inject(this);
        this.view = view;
        this.application = application;
        initializeDatabase(application.getApplicationContext());
        initializeRepository(repository);
        initializeCustomAcraLog();
    }

    private void initializeDatabase(Context context) {
        // Called only to create the shared helper early; the returned instance is discarded.
        DataBaseHelper.getInstance(context);
    }

    private void initializeRepository(RecipeRepository repository) {
        repository.setmRepositoryModel(this);
        repository.setRetrofit(retrofit);
        repository.setUser(user);
        // Every setter runs before query so the repository can call back onResult or onError with
        // a configured client and user.
        repository.query();
    }

    private void initializeCustomAcraLog() {
        ACRA.getErrorReporter().putCustomData("clouduser", String.valueOf(user.isCloudUser()));
        ACRA.getErrorReporter().putCustomData("email", user.getEmailAddress());
    }

    @Override
    public void onResult(ArrayList<Recipe> recipes) {
        Log.e("presenter", "onResult");
        view.onReceiveRecipes(recipes);
    }

    @Override
    public void onError() {
        view.onErrorReceivingRecipes();
    }

    /**
     * The email is cleared before the branch for every login source, and a null login source makes
     * the switch throw NullPointerException.
     */
    public Intent logoutUser() {
        String loginType = user.getLoginSource();
        user.setEmailAddress("");
        Intent returnIntent;
        switch (loginType) {
            case "Facebook":
                // logout of Facebook
                LoginManager.getInstance().logOut();
                returnIntent = new Intent();
                break;

            case "Google":

                // For Google only, the returned intent carries action=logout and the stored login
                // and password preferences are reset; the other branches return an intent with no
                // extras.
                returnIntent = new Intent();

                // logout of Google
                returnIntent.putExtra("action", "logout");
                // remove From Preferenses
                removeLoginPreference();
                return returnIntent;

            default:
                returnIntent = new Intent();

        }
        return returnIntent;
    }

    private void removeLoginPreference() {
        SharedPreferences.Editor preferencesEdit = sharedPreferences.edit();

        // apply writes asynchronously, so the new values are visible in memory at once but may
        // reach disk later.
        preferencesEdit.putString("Login", "None");
        preferencesEdit.putString("password", "None");
        preferencesEdit.apply();
    }

    public void checkAndRepairDatabase() {
        UserDataBaseHelper userDataBaseHelper = UserDataBaseHelper.getInstance(application.getApplicationContext());
        boolean isBroken = userDataBaseHelper.checkForOrphanIngredients();
        // The view is asked to repair only when the helper reports orphan ingredients; otherwise
        // nothing happens.
        if (isBroken){
            view.repairDatabase();
        }
    }

    public String getUserId() {
        return user.getEmailAddress();
    }

    public boolean isCloudUser() {
        // True once a sign-in succeeded; "Continue without login" sets it false.
        return user.isCloudUser();
    }
}
