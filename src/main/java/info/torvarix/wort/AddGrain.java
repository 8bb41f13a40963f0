/*
 * Lets the user pick a grain from the ingredients content provider and pass it on with a weight
 * and use. A CursorLoader queries IngredientsProvider, and the SimpleCursorAdapter maps four
 * columns onto each row. Tapping a row builds a Grain from the cursor and opens AddGrainDialog
 * with it. The dialog reports back through onIngredientDialogFinish, which adds the grain to
 * mGrains and resets the activity result, so the caller receives every grain added before the
 * activity closes. The caller string from the launching intent travels into each dialog and
 * decides how the dialog treats the grain.
 */
package info.torvarix.wort;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import info.torvarix.wort.provider.IngredientsProvider;

import java.util.ArrayList;

import javax.inject.Inject;

public class AddGrain extends AppCompatActivity implements IngredientDialogListener,
        LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Set from the launching intent's "caller" extra; it only changes briefly while the
     * custom-grain dialog is being opened.
     */
    String caller;
    ListView listview;
    /**
     * Grains confirmed in dialogs during this activity's life; the full list is returned as the
     * "grains" extra each time one is added.
     */
    ArrayList<Grain> mGrains = new ArrayList<>();
    SimpleCursorAdapter adapter;
    /**
     * Filled in through getNetComponent in onCreate, and must be set before showEditDialog reads
     * the units setting.
     */
    @Inject SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_grain);

        ((ApplicationWort) getApplication()).getNetComponent().inject(this);

        getSupportActionBar().setIcon(Constant.mIconIds[MainActivity.color]);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pick Grain");
        caller = this.getIntent().getStringExtra("caller");
        listview = (ListView) findViewById(R.id.grainlist);
        // Starts with a null cursor; onLoadFinished swaps in the query result and onLoaderReset
        // clears it again. The column names and view ids pair up by position.
        adapter = new SimpleCursorAdapter(this, R.layout.grain_row, null,
                new String[]{"name", "type",
                        "color", "potential"},
                new int[]{R.id.grain_name, R.id.grain_type, R.id.grain_color, R.id.grain_potential}, 0);
        listview.setAdapter(adapter);
        getSupportLoaderManager().initLoader(0, null, this);
    }

    public void showEditDialog(Grain grain) {
        FragmentManager fm = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putSerializable("new grain", grain);
        bundle.putString("caller", caller);
        // Units default to English when the preference is missing, and the dialog uses them for
        // both its labels and its weight conversion.
        bundle.putString("Units", preferences.getString("Units", "English"));
        AddGrainDialog editNameDialog = new AddGrainDialog();
        editNameDialog.setArguments(bundle);
        editNameDialog.show(fm, "Grain_Spec");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.add_custom, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            case R.id.add_custom:
                // The dialog uploads whenever caller contains "custom". The suffix goes to this
                // custom grain's dialog only, so later list picks in this activity go without it.
                String listCaller = caller;
                caller = caller + "_custom"; // override to allow for upload
                showEditDialog(new Grain());
                caller = listCaller;
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onIngredientDialogFinish(Ingredient ingredient) {
        mGrains.add((Grain) ingredient);
        Intent returnIntent = new Intent();
        // The whole list is put each time, so after two picks the result holds both grains, not
        // just the latest one.
        returnIntent.putExtra("grains", mGrains);
        setResult(RESULT_OK, returnIntent);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The projection includes "_id", which the cursor adapter requires; with no selection or
        // sort order, rows come back in the provider's default order.
        return new CursorLoader(this, IngredientsProvider.CONTENT_URI, new String[]{
                "_id",
                "name",
                "type",
                "color",
                "potential"
        }, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on each resume; the new listener replaces the previous one.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = adapter.getCursor();
                cursor.moveToPosition(position);
                // The color column feeds both the text color and the numeric srm, which is parsed
                // with stringToDouble.
                Grain item = Grain.builder()
                        .name(cursor.getString(
                                cursor.getColumnIndex("name")))
                        .type(cursor.getString(
                                cursor.getColumnIndex("type")))
                        .color(cursor.getString(
                                cursor.getColumnIndex("color")))
                        .srm(Calculations.stringToDouble(cursor.getString(
                                cursor.getColumnIndex("color"))))
                        .potential(Double.parseDouble(cursor.getString(
                                cursor.getColumnIndex("potential"))))
                        .build();
                // List picks always start as mash grains, and the dialog preselects its use
                // spinner from this value.
                item.setBrewUse(Timer.Use.MASH);
                showEditDialog(item);
            }
        });
    }
}
