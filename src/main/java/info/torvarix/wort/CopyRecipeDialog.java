/*
 * Asks for a new name and saves a renamed copy of the recipe passed in the "current recipe"
 * argument. onCreateDialog builds an alert with a name field. onStart then replaces the Save
 * button's click handler, so saveNewRecipe runs and the dialog closes only when it returns true.
 * saveNewRecipe rejects an empty name, the current recipe's own name, or a name already in the
 * recipe content provider. Otherwise it hands a one-element list holding the copy to
 * RecipeSyncService.
 */
package info.torvarix.wort;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import info.torvarix.wort.model.WortUser;
import info.torvarix.wort.service.RecipeSyncService;

import java.util.ArrayList;

import javax.inject.Inject;

public class CopyRecipeDialog extends DialogFragment {

	Recipe recipe;
	InputMethodManager imm;
	View textEntryView;
	AlertDialog.Builder alert;
	Recipe newRecipe;
	@Inject
    WortUser user;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		((ApplicationWort) getActivity().getApplication()).getNetComponent().inject(this);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		// Callers must put the source recipe under the key "current recipe"; a missing argument
		// only shows up when Save is pressed and saveNewRecipe uses the recipe.
		recipe = getArguments().getParcelable("current recipe");


		textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.copy_recipe, null);

		alert = new AlertDialog.Builder(getActivity())
				.setTitle("Give your recipe a new name.")
				.setView(textEntryView)
				.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
			// Left empty because onStart replaces this button's handler; with the builder's
			// handler alone, the dialog would dismiss on every click, even after a rejected name.
			public void onClick(DialogInterface alert, int whichButton) {
				
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Hides the keyboard for the entry field; Cancel keeps the builder's automatic
				// dismiss.
				imm.hideSoftInputFromWindow(textEntryView.getWindowToken(), 0);
			}
		});
		return alert.create();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private boolean saveNewRecipe() {

		boolean succesfullySaved;

		EditText ErecipeName = (EditText) textEntryView.findViewById(R.id.ebrewname);
		String recipeName = ErecipeName.getText().toString();

		UserDataBaseHelper.getInstance(getActivity() );

		// Only an exactly empty string is rejected, so a name made only of spaces passes.
		if ("".equals(recipeName) ){
			CharSequence text = "Please enter a recipe name.";
			int duration = Toast.LENGTH_SHORT;
			Toast.makeText(getActivity(), text, duration).show();
			succesfullySaved = false;
		} else {
			// The copy takes the new name and drops the source's notes before the duplicate checks
			// run.
			newRecipe = recipe.clone();
			newRecipe.setName(recipeName);
			newRecipe.removeNotes();
			final String[] projection = {
					BaseColumns._ID,
			};
			final String selection = "name = ?";
			final String[] selectionArgs = { recipeName };

			// The comparison is case-sensitive, so renaming "IPA" to "ipa" passes this check.
			if (recipe.getName().equals(recipeName) ){
				CharSequence text = "New recipe name matches the current recipe.";
				int duration = Toast.LENGTH_SHORT;
				Toast.makeText(getActivity(), text, duration).show();
				succesfullySaved = false;
			} else if (getContext().getContentResolver().query(
					UserDBContract.Recipe.CONTENT_URI,
					projection,
					selection,
					selectionArgs,
					null)
					.moveToNext()) {

				CharSequence text = "New recipe name matches one of your other recipes.";
				int duration = Toast.LENGTH_SHORT;
				Toast.makeText(getActivity(), text, duration).show();
				succesfullySaved = false;
			} else {

				// The copy goes to the sync service as an ArrayList extra under "recipes"; true
				// below means it was handed off, not that it was already stored.
				Intent mServiceIntent = new Intent(getActivity(), RecipeSyncService.class);

				ArrayList<Recipe> recipes = new ArrayList<Recipe>();
				recipes.add(newRecipe);
				mServiceIntent.putExtra("recipes", recipes);
				getActivity().startService(mServiceIntent);

				CharSequence text = "A Copy of this Recipe has been saved.";
				int duration = Toast.LENGTH_SHORT;
				Toast.makeText(getActivity(), text, duration).show();
				succesfullySaved = true;
			}
		}
		return succesfullySaved;
	}

	@Override
	public void onStart()
	{
		super.onStart();    //super.onStart() is where dialog.show() is actually called on the underlying dialog, so we have to do it after this point
		AlertDialog d = (AlertDialog)getDialog();
		if(d != null)
		{
			// getButton gives null until the dialog has been shown, which is why this runs after
			// super.onStart.
			Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
			if (positiveButton != null)
				positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					Boolean wantToCloseDialog = false;
					// On false the dialog stays open, so the user can fix the name after reading
					// the toast.
					wantToCloseDialog = saveNewRecipe();
					if(wantToCloseDialog)
						dismiss();
				}
			});
		}
	}
}
