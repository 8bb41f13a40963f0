/*
 * Lets the user repair ingredient rows tied to an orphaned recipe id. It lists every recipe name
 * in a spinner and shows the orphaned ingredients, then either moves them to the chosen recipe or
 * deletes them. The database helper supplies the orphan id and the rows. After each action the
 * fragment replaces itself with a fresh instance whose setup queries again, and once no orphaned
 * ingredients remain, that setup swaps in MyRecipesFragment.
 */
package info.torvarix.wort;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class UserDbRepair extends Fragment
{

    private ArrayList<String> recipelist = new ArrayList<>();
    private IngredientAdapter ingredientAdapter;
    /**
     * This is set only by the spinner's selection listener and holds the int default 0 until that
     * listener runs.
     */
    private int mCurrentRecipeID;
    /**
     * Read once per instance in onActivityCreated and used as the source id by both the update and
     * delete actions.
     */
    private int mOrphanedRecipeID;
    private UserDataBaseHelper myDbHelper1;
    private ArrayList<Ingredient> ingredient_data;
    private Spinner recipeSpinner;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.dbrepair, container, false);

    }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        recipeSpinner = (Spinner) getView().findViewById(R.id.recipeSpinner);

        myDbHelper1 = UserDataBaseHelper.getInstance(this.getActivity().getApplicationContext());
        // The spinner list is built synchronously here, so the adapter below is created from a
        // complete list.
        recipelist = fillRecipeSpinner(myDbHelper1);

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.brewtypespinner, recipelist);

        adapter.setDropDownViewResource(R.layout.brewtypedropdown);

        recipeSpinner.setAdapter(adapter);

        ListView ingredients = (ListView) getView().findViewById(R.id.orphaningredients);

        // Both button handlers use this stored value rather than querying the orphan id again.
        mOrphanedRecipeID = myDbHelper1.getOrphanRecipeID();
        ingredient_data = myDbHelper1.getOrphanIngredients();
        // An empty result starts the switch to MyRecipesFragment, but the method does not return,
        // so the remaining views are still wired on this instance.
        if(ingredient_data.size() == 0)
        {
            displayMyRecipes(); // no more cleaning left to do so return to myrecipes fragment
        }
        ingredientAdapter = new IngredientAdapter(getActivity(), R.layout.ingredient_row,
                ingredient_data);

        recipeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                String recipeName = adapter.getItem(position);
                // Turns the chosen name back into an id through the helper; the spinner itself
                // holds only names.
                mCurrentRecipeID = myDbHelper1.getRecipeID(recipeName);
            }

            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });

        ingredients.setAdapter(ingredientAdapter);

        Button Cancel = (Button) getView().findViewById(R.id.cancel);
        Cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                displayMyRecipes();
            }
        });

        Button delete = (Button) getView().findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                deleteOrphanedIngredients();
            }
        });

        Button apply = (Button) getView().findViewById(R.id.apply_changes);
        apply.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                updateOrphanedIngredients();

            }
        });
    }

    /**
     * Reads the name column of every recipe row, in the order the query returns them. The Thread's
     * run() is called directly rather than start(), so the loop runs on the calling thread and the
     * list is complete when it is returned; the finally block closes the cursor even if reading
     * throws.
     */
    private ArrayList<String> fillRecipeSpinner(UserDataBaseHelper myDbHelper1)
    {
        final ArrayList<String> recipelist = new ArrayList<> ();
        final SQLiteDatabase myDB1 = myDbHelper1.getReadableDatabase ();
        final Cursor cursor1 = myDB1.rawQuery("select * from recipe", null);
        Thread cursorThread = new Thread(){
            public void run(){
                try{
                    while (cursor1.moveToNext()) {
                        recipelist.add(cursor1.getString(cursor1.getColumnIndex("name")));
                    }
                }finally{
                    cursor1.close();
                }
            }
        };
        cursorThread.run();
        return recipelist;
    }


    private void updateOrphanedIngredients()
    {
        // Moves rows from the orphan id to the selected id and shows, in the toast, the count the
        // helper returns.
        int updated = myDbHelper1.updateOrphanedIngredients(mOrphanedRecipeID, mCurrentRecipeID);
        Toast.makeText(getActivity(), updated + " Ingredients updated.", Toast.LENGTH_SHORT).show();
        reloadUserDbRepair();
    }

    private void deleteOrphanedIngredients()
    {
        myDbHelper1.deleteOrphanedIngredients(mOrphanedRecipeID);
        Toast.makeText(getActivity(), "Ingredients Deleted.", Toast.LENGTH_SHORT).show();
        reloadUserDbRepair();
    }

    private void displayMyRecipes()
    {
        Fragment myRecipesFragment = new MyRecipesFragment();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, myRecipesFragment).commit();
    }

    /**
     * A new instance is needed because all querying happens in onActivityCreated; replacing this
     * fragment rebuilds the spinner, the list and the orphan id from current data.
     */
    private void reloadUserDbRepair()
    {
        Fragment userDbRepair = new UserDbRepair();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, userDbRepair).commit();
    }
}
