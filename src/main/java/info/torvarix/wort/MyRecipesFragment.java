/*
 * Shows the user's stored recipes in a list fed by a cursor loader over the recipe content
 * provider, and imports recipes from XML files into the local user database. The files come from
 * the system document picker, Google Drive or Dropbox. Opening a row copies that recipe into the
 * shared injected Recipe and starts MainActivity for a result. Brew timer state travels out with
 * that intent and comes back through onActivityResult. Deleting a row takes two steps: the row is
 * flagged hidden at once, and it is removed from the provider only when the undo snackbar closes
 * without its action. For cloud users it is then also removed from the server.
 */
package info.torvarix.wort;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dropbox.chooser.android.DbxChooser;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;

import info.torvarix.wort.model.DeleteResult;
import info.torvarix.wort.model.RecipeUpload;
import info.torvarix.wort.model.WortUser;
import info.torvarix.wort.retrofit.WortAPI;

import java.io.InputStream;
import java.util.ArrayList;

import javax.inject.Inject;

import org.acra.ACRA;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A fragment to hold the my recipes list
 */
public class MyRecipesFragment extends Fragment implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LoaderManager.LoaderCallbacks<Cursor>, Callback<DeleteResult> {

    private View root;
    final private static String TAG = "drive file";
    /**
     * File picked in the Drive picker. openDriveFile consumes it and sets it back to null, so
     * sendGoogleDriveIntent shows the picker again unless a pick is still pending.
     */
    private DriveId driveId;
    /**
     * Activity request codes must stay distinct: 0, 1, 2, 5 and REQUEST_BREWTIMER (8) for the brew
     * timer screen. The permission request also uses 1, but permission results arrive through a
     * separate callback, so the two do not clash.
     */
    private static final int RESOLVE_CONNECTION_REQUEST_CODE = 0;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Static, so one dialog is shared by all instances, and each onCreate replaces it with one
     * bound to the new activity. It is shown when a Drive download starts and dismissed in
     * contentsCallback.
     */
    protected static ProgressDialog mProgressBar;
    private static final int REQUEST_CODE_OPENER = 1;
    private static final int READ_REQUEST_CODE = 2;
    private static final int DBX_CHOOSER_REQUEST = 5;
    /**
     * Starts with no cursor; onLoadFinished and onLoaderReset swap its data in and out.
     */
    private CursorRecyclerAdapter mAdapter;
    /**
     * Set only by deleteRecipe; the other methods fetch the helper into locals.
     */
    private UserDataBaseHelper dataBaseHelper;
    /**
     * Units setting from preferences, "English" when unset. It is read again just before a blank
     * recipe is built.
     */
    String units;
    private CoordinatorLayout mCoordinatorLayout;
    private UndoBarController mUndoBarController;

    /**
     * Shared through injection. The add button and row clicks overwrite its contents with
     * importRecipe rather than replacing the reference.
     */
    @Inject
    Recipe recipe;
    @Inject
    SharedPreferences sharedPreferences;
    /**
     * Its cloud flag and email decide how imported recipes are stored and whether deletions are
     * sent to the server.
     */
    @Inject
    WortUser wortUser;
    /**
     * Builds the WortAPI used for cloud deletions.
     */
    @Inject
    Retrofit retrofit;


    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((ApplicationWort) getActivity().getApplication()).getNetComponent().inject(this);
        units = sharedPreferences.getString("Units", "English");
        mProgressBar = new ProgressDialog(getActivity());
        mProgressBar.setMessage("Downloading File...");

        // The client is only built here. It connects on demand when Google Drive is chosen and
        // reports back through onConnected and onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.my_recipes, container, false);
        mCoordinatorLayout = (CoordinatorLayout)root.findViewById(R.id.coordinatorLayout);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is looked up through the activity's view hierarchy, so this runs after the
        // fragment's view exists.
        setUpRecyclerViewAndListener();
        // Loader id 0 on the activity's loader manager, with this fragment as its callbacks. The
        // first result fills the adapter, which starts empty.
        getActivity().getSupportLoaderManager().initLoader(0, null, this);
        FloatingActionButton fab = (FloatingActionButton) getView().findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // Resets the shared injected recipe to a blank one, so MainActivity starts on a
                // new recipe rather than the last one opened, in the units in force now.
                units = sharedPreferences.getString("Units", "English");
                recipe.importRecipe(new Recipe(sharedPreferences, units));
                startActivity(intent);
            }
        });

    }

    public void onPause(){
        super.onPause();
    }

    public void onResume(){
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemid = item.getItemId();
        switch (itemid) {
            case R.id.import_recipe:
                // Below KitKat, import goes through the Drive/Dropbox dialog. From KitKat on, the
                // system document picker is used after a storage permission check.
                if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                    displayFilePickerDialog();
                } else {
                    verifyStoragePermissions(getActivity());
                }
                break;
            case R.id.fix_database:
                // Runs CheckUserDBTask with the activity as its argument; as the last case it
                // needs no break.
                new CheckUserDBTask().execute(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.myrecipes_fragment, menu);
    }

    public void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // When permission is already granted the picker opens at once; otherwise
        // onRequestPermissionsResult opens it after the user answers.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            requestPermissions(Constant.PERMISSIONS_STORAGE, Constant.REQUEST_EXTERNAL_STORAGE);
        }else{
            performFileSearch();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case Constant.REQUEST_EXTERNAL_STORAGE:
                // Only the first result is checked. A denial, or a cancelled request that returns
                // an empty array, leaves nothing to do.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    performFileSearch();
                }
        }
    }

    public void performFileSearch() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The broad type is narrowed by EXTRA_MIME_TYPES to the two XML types. The result returns
        // under READ_REQUEST_CODE and goes to importRecipeFromUri.
        intent.setType("*/*");
        String[] MIME_TYPES = new String[] {"text/xml", "application/xml"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES);

        startActivityForResult(intent, READ_REQUEST_CODE);
    }

    private void displayFilePickerDialog(){
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
        builderSingle.setIcon(R.drawable.ic_launcher);
        builderSingle.setTitle("Choose File Location");
        final ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add("Google Drive");
        arrayAdapter.add("Dropbox");
        builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped entry is matched by its label text, so these strings must stay
                // identical to the ones added to the adapter above.
                String strName = arrayAdapter.getItem(which);
                if (strName.equals("Dropbox")) {
                    launchDropBoxChooser();
                }
                if (strName.equals("Google Drive")) {
                    launchGoogleDriveChooser();
                }
            }
        });
        builderSingle.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DBX_CHOOSER_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // The chooser was launched for FILE_CONTENT, and the link it returns is what
                // XMLRecipe parses.
                DbxChooser.Result result = new DbxChooser.Result(data);
                XMLRecipe recipe = new XMLRecipe(result.getLink(), getActivity());
                ArrayList<Recipe> recipes = recipe.getRecipes();
                UserDataBaseHelper dataBaseHelper = UserDataBaseHelper.getInstance(getActivity());
                if(recipes != null) {
                    for (Recipe i : recipes) {
                        // skip recipes that are already stored
                        if(dataBaseHelper.isRecipeInDB(i)) {
                            RecipeListActivity.mReturningRecipe = i;
                        } else{
                            dataBaseHelper.addRecipeToDB(i, wortUser.isCloudUser(), wortUser.getEmailAddress());
                        }
                    }
                }
            } else {
                showMessage("Did not recieve file from Dropbox.");
            }
        } else if (requestCode == RESOLVE_CONNECTION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The user resolved the connection problem, so connect again; success leads
                // through onConnected to the Drive picker.
                mGoogleApiClient.connect();
            }
        } else if (requestCode == REQUEST_CODE_OPENER) {
            if (resultCode == Activity.RESULT_OK) {
                // Id of the picked file, which openDriveFile downloads.
                driveId = data.getParcelableExtra("response_drive_id");
                openDriveFile();
            }
        } else if (requestCode == Constant.REQUEST_BREWTIMER){
            System.out.println("brewtimer request");
            if(resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                // MainActivity's brew timer state is kept in RecipeListActivity's static fields.
                // The row click handler sends it out again, so it survives between openings of a
                // recipe.
                RecipeListActivity.mBrewTimerPage = bundle.getInt("Current Page");
                RecipeListActivity.mBrewTimerCurrentIngredientIndex = bundle.getInt("currentIngredientIndex");
                RecipeListActivity.mBrewTimerPreboil = bundle.getBoolean("preBoil");
                RecipeListActivity.mBrewTimerStateSaved = bundle.getBoolean("savedstate");
            }

        } else if (requestCode == READ_REQUEST_CODE) {
            // A cancelled pick returns no data, so nothing is imported.
            if (data != null) {
                Uri uri = data.getData();
                importRecipeFromUri(uri);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Parses every recipe in the XML at uri and adds each one not already stored, tagged with the
     * user's cloud flag and email.
     */
    private void importRecipeFromUri(Uri uri){
        XMLRecipe recipe = new XMLRecipe(uri, getActivity());
        ArrayList<Recipe> recipes = recipe.getRecipes();
        UserDataBaseHelper dataBaseHelper = UserDataBaseHelper.getInstance(getActivity());
        if(recipes != null) {
            for (Recipe i : recipes) {
                // skip recipes that are already stored
                if (dataBaseHelper.isRecipeInDB(i)) {
                    RecipeListActivity.mReturningRecipe = i;
                } else {
                    dataBaseHelper.addRecipeToDB(i, wortUser.isCloudUser(), wortUser.getEmailAddress());
                }
            }
        }
    }

    /**
     * Used for Drive downloads. Unlike the other import paths, it adds every parsed recipe without
     * the isRecipeInDB test.
     */
    private void parseFile(InputStream is){
        XMLRecipe recipe = new XMLRecipe(is, getActivity());
        ArrayList<Recipe> recipes = recipe.getRecipes();
        UserDataBaseHelper dataBaseHelper = UserDataBaseHelper.getInstance(getActivity());
        for(Recipe i : recipes){
            dataBaseHelper.addRecipeToDB(i, wortUser.isCloudUser(), wortUser.getEmailAddress());
        }
    }

    private void showMessage(String string){
        Log.e("showMessage", string);
        // The toast needs an attached activity, but the log line is written either way, since
        // callbacks such as Retrofit's can arrive after the fragment has been detached.
        if(isAdded()) {
            Toast.makeText(getActivity(), string,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts the download with the progress dialog showing. Parsing happens later in
     * contentsCallback, so this returns before the file has been read.
     */
    private void openDriveFile() {
        mProgressBar.show();

        mProgressBar.setProgress(0);
        DriveFile.DownloadProgressListener listener = new DriveFile.DownloadProgressListener() {
            @Override
            public void onProgress(long bytesDownloaded, long bytesExpected) {
                // Update progress dialog
                int progress = (int) (bytesDownloaded * 100 / bytesExpected);
                Log.d(TAG, String.format("Loading progress: %d percent", progress));
                mProgressBar.setProgress(progress);
            }
        };

        DriveFile driveFile = driveId.asDriveFile();

        // Open the file read-only, reporting download progress to the listener.
        com.google.android.gms.common.api.PendingResult<DriveApi.DriveContentsResult> pendingResult =
                driveFile.open(mGoogleApiClient, DriveFile.MODE_READ_ONLY, listener);

        // The contents are handled asynchronously by contentsCallback.
        pendingResult.setResultCallback(contentsCallback);

        // Reset the driveId to prepare for the next file.
        driveId = null;
    }

    private void launchDropBoxChooser() {
        DbxChooser mChooser;
        mChooser = new DbxChooser("YOUR_DROPBOX_APP_KEY");
        // FILE_CONTENT asks the chooser for the file itself; the result returns under
        // DBX_CHOOSER_REQUEST.
        mChooser.forResultType(DbxChooser.ResultType.FILE_CONTENT)
                .launch(getActivity(), DBX_CHOOSER_REQUEST);
    }

    private void launchGoogleDriveChooser() {
    /*
     * Request file from Google Drive.
     **/
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        } else {
            sendGoogleDriveIntent();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        sendGoogleDriveIntent();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Called whenever the API client fails to connect.

        // If the error has a resolution, start a Google Play services activity to resolve it.
        if (connectionResult.hasResolution()) {
            try {
                if (isAdded()) {
                    // The resolution activity reports under RESOLVE_CONNECTION_REQUEST_CODE, where
                    // RESULT_OK makes the client try to connect again.
                    connectionResult.startResolutionForResult(getActivity(), RESOLVE_CONNECTION_REQUEST_CODE);
                }
            } catch (IntentSender.SendIntentException e) {
                showMessage("Unable to connect to Google Drive.");
            }
        } else {
            // If no resolution is available, display an error dialog
            if (isAdded()) {
                GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), getActivity(), 0).show();
            }
        }
    }

    private void sendGoogleDriveIntent() {
        // A file already picked is opened directly. Otherwise the Drive picker is launched,
        // limited to XML and plain text types.
        if (driveId != null) {
            openDriveFile();
        } else {
            IntentSender intentSender = Drive.DriveApi
                    .newOpenFileActivityBuilder()
                    .setMimeType(new String[]{"application/xml", "text/xml", "application/xhtml+xml", "text/plain"})
                    .build(mGoogleApiClient);
            try {
                if (getActivity() != null) {
                    // The picker is tagged with REQUEST_CODE_OPENER; a failure to send it goes to
                    // the ACRA error reporter.
                    getActivity().startIntentSenderForResult(
                            intentSender, REQUEST_CODE_OPENER, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException e) {
                ACRA.getErrorReporter().handleException(e);
            }
        }
    }

    private ResultCallback<DriveApi.DriveContentsResult> contentsCallback =
            new ResultCallback<DriveApi.DriveContentsResult>() {
                @Override
                public void onResult(@NonNull DriveApi.DriveContentsResult result) {
                    // The dialog is dismissed before the status check, so it closes on failure as
                    // well as on success.
                    mProgressBar.dismiss();

                    if (!result.getStatus().isSuccess()) {
                        showMessage("Error while opening the file contents");
                        return;
                    }

                    DriveContents filecontents = result.getDriveContents();


                    parseFile(filecontents.getInputStream());

                    // The contents are released after parsing without committing, because the file
                    // was opened read-only.
                    filecontents.discard(mGoogleApiClient);
                }
            };

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args){
        // Only recipes not marked for deletion, sorted by name
        String mSelectionClause = "deleteFlag = ? OR deleteFlag is null";
        String[] mSelectionArgs = new String[]{"0"};

        String mSortOrder = "name asc";
        return new CursorLoader(
                getActivity(),   // Parent activity context
                UserDBContract.Recipe.CONTENT_URI,        // Table to query
                new String[]{"_id", "name", "style", "og", "ibu", "abv", "srm"},     // Projection to return
                mSelectionClause,
                mSelectionArgs,
                mSortOrder
        );
    }
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data){
        // Hands the new cursor to the adapter. onLoaderReset passes null, so the adapter lets go
        // of a cursor the loader is about to release.
        mAdapter.swapCursor(data);
    }
    @Override
    public void onLoaderReset(Loader<Cursor> loader){
        mAdapter.swapCursor(null);
    }

    private void setUpRecyclerViewAndListener(){

        RecyclerView mRecyclerView = (RecyclerView) getActivity().findViewById(R.id.recipelist);
        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new CursorRecyclerAdapter(null, R.layout.recipe_row, new CursorRecyclerAdapter.ViewHolder.IMyViewHolderClicks() {
            // Loads the row's recipe into the shared Recipe and sends the saved brew timer state
            // along. It starts MainActivity under REQUEST_BREWTIMER, so the updated state returns
            // to onActivityResult.
            public void onClick(String rowId) {
                UserDataBaseHelper userDataBaseHelper = UserDataBaseHelper.getInstance(getActivity());
                Recipe recipeNew = userDataBaseHelper.getUserRecipe(rowId);
                Intent intent = new Intent(getActivity(), MainActivity.class);
                recipe.importRecipe(recipeNew);
                intent.putExtra("Current Page", RecipeListActivity.mBrewTimerPage);
                intent.putExtra("currentIngredientIndex", RecipeListActivity.mBrewTimerCurrentIngredientIndex);
                intent.putExtra("preBoil", RecipeListActivity.mBrewTimerPreboil);
                intent.putExtra("savedstate", RecipeListActivity.mBrewTimerStateSaved);
                startActivityForResult(intent, Constant.REQUEST_BREWTIMER);
            }
            public void onDeleted(final String rowId) {
                // The recipe is flagged first, so the loader query hides it at once while the
                // snackbar offers undo.
                markForDeletion(rowId, true);
                // Captured now because deleteRecipe runs when the snackbar closes, which can be
                // after this fragment has lost its activity.
                final Activity activity = getActivity();
                Snackbar.make(mCoordinatorLayout, "recipe deleted", Snackbar.LENGTH_LONG)
                        .setAction("UNDO", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                markForDeletion(rowId, false);
                            }
                        })
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar transientBottomBar, int event) {
                                super.onDismissed(transientBottomBar, event);
                                Log.e("snackbar", "dismissed");
                                System.out.println("snackbar " + event + " dismiss_action 1");
                                // Any dismissal other than the UNDO action, such as a timeout, a
                                // swipe or being replaced by another snackbar, deletes the recipe
                                // for good. UNDO has already reset the flag.
                                if (event != DISMISS_EVENT_ACTION) {
                                    deleteRecipe(rowId, activity);
                                    Log.e("snackbar", "recipe_deleted");
                                    System.out.println("snackbar " + event);
                                }
                            }
                        })
                        .show();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // The touch helper callback wraps the same adapter that receives the loader's cursor.
        ItemTouchHelper.Callback callback =
                new CursorItemTouchHelperCallback(mAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecyclerView);

    }

    /**
     * Reads the recipe before deleting its row, since the cloud upload object is built from it.
     * The server call is asynchronous and reports through onResponse or onFailure; the method
     * always returns true.
     */
    private boolean deleteRecipe(String rowId, Context context){
        Log.e("deleteRecipe", rowId);
        dataBaseHelper = UserDataBaseHelper.getInstance(context);
        Recipe recipe = dataBaseHelper.getUserRecipe(rowId);
        String mSelectionClause = UserDBContract.Recipe._ID + " = ?";
        String[] mSelectionArgs = { rowId };
        context.getContentResolver().delete(UserDBContract.Recipe.CONTENT_URI, mSelectionClause, mSelectionArgs);
        if(wortUser.isCloudUser()){
            Log.e("deleteRecipe", "isclouduser");
            WortAPI wortAPI= retrofit.create(WortAPI.class);
            RecipeUpload recipeUpload = new RecipeUpload(recipe, wortUser.getEmailAddress());
            Call<DeleteResult> call = wortAPI.deleteUserRecipe(recipeUpload);
            call.enqueue(this);
        }
        return true;
    }

    private void markForDeletion(String rowId, boolean delete){
        ContentValues mUpdateValues=new ContentValues();
        // "1" hides the row from the loader's query, and "0" shows it again.
        String deleteValue = delete ? "1" : "0";
        String mSelectionClause = UserDBContract.Recipe._ID + " = ?";
        String[] mSelectionArgs = { rowId };
        mUpdateValues.put("deleteFlag", deleteValue);
        getActivity().getContentResolver().update(UserDBContract.Recipe.CONTENT_URI, mUpdateValues, mSelectionClause, mSelectionArgs);

    }

    @Override
    public void onResponse(Call<DeleteResult> call, Response<DeleteResult> response) {
        // Retrofit gives a null body for a non-success HTTP status, and that is reported the same
        // way as a failure.
        DeleteResult deleteResult = response.body();
        if (deleteResult == null) {
            showMessage("Unable to delete recipe on cloud server.");
            return;
        }
        showMessage(deleteResult.getRecipeName() + " Deleted from cloud server.");
    }

    @Override
    public void onFailure(Call<DeleteResult> call, Throwable t) {
        // Network and conversion errors end here with the same message as a null body.
        showMessage("Unable to delete recipe on cloud server.");
    }
}
