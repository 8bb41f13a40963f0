/*
 * Runs the mash efficiency screen: the user enters batch volume and gravity and builds a grain
 * list, and each change recomputes efficiency and maximum gravity. Grains come back from the
 * AddGrain screen through onActivityResult. They can be edited in a dialog, and removed with touch
 * gestures that offer an undo. The ingredients list is shared by the adapter, the undo path and
 * calculate(), and it is saved and restored across recreation. The adapter and touch helper are
 * rebuilt on every resume, so a restored or extended list is picked up before the screen shows.
 */
package info.torvarix.wort.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import info.torvarix.wort.AddGrain;
import info.torvarix.wort.AddGrainDialog;
import info.torvarix.wort.ApplicationWort;
import info.torvarix.wort.Calculations;
import info.torvarix.wort.Constant;
import info.torvarix.wort.Grain;
import info.torvarix.wort.Ingredient;
import info.torvarix.wort.IngredientDialogListener;
import info.torvarix.wort.IngredientRecyclerAdapter;
import info.torvarix.wort.ItemTouchHelperCallback;
import info.torvarix.wort.R;
import info.torvarix.wort.UndoBarController;
import info.torvarix.wort.databinding.CalcEfficiencyBinding;

import java.util.ArrayList;

import javax.inject.Inject;

public class EfficiencyCalculatorActivity extends AppCompatActivity implements TextWatcher, UndoBarController.UndoListener,
        IngredientDialogListener {

    @Inject
    SharedPreferences sharedPreferences;
    CalcEfficiencyBinding binding;

    private IngredientRecyclerAdapter mAdapter;
    private ItemTouchHelper touchHelper;

    private UndoBarController mUndoBarController;
    /**
     * Units preference read once in onCreate. It is passed to the calculations and the edit
     * dialog, and only the exact value "Metric" switches the labels.
     */
    private String units;
    /**
     * Backing list for the adapter. It is replaced wholesale on restore, so anything holding the
     * old reference must be rebuilt after onRestoreInstanceState.
     */
    private ArrayList<Ingredient> ingredients = new ArrayList<Ingredient>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.calc_efficiency);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((ApplicationWort) getApplication()).getNetComponent().inject(this);

        // Falls back to "English" when the preference has never been set.
        units = sharedPreferences.getString("Units", "English");
        if (units.equals("Metric")) {
            metricUI();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The platform calls onRestoreInstanceState and onActivityResult before onResume. Building
        // the adapter here means it always wraps the current ingredients list rather than one that
        // was swapped out.
        setUpRecyclerViewAndListener();
        setupUndo();
        (binding.evol).addTextChangedListener(this);
        (binding.egravity).addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        (binding.evol).removeTextChangedListener(this);
        (binding.egravity).removeTextChangedListener(this);
        // Detaches the helper created in this resume, so that at most one touch helper is bound to
        // the list when the next resume attaches a new one.
        touchHelper.attachToRecyclerView(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // ArrayList is Serializable, so the whole list round-trips through the bundle under the
        // same key that onRestoreInstanceState reads.
        outState.putSerializable("ingredients", ingredients);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Swaps in the saved list. The unchecked cast relies on onSaveInstanceState having stored
        // an ArrayList of Ingredient under this key.
        ingredients = (ArrayList<Ingredient>) savedInstanceState.getSerializable("ingredients");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.srm_calc, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem selectedmenu) {
        // Only the add-grain item is handled, and every other item returns false. The "caller"
        // extra lets AddGrain know which screen to return to, and the request code is matched in
        // onActivityResult.
        switch (selectedmenu.getItemId()) {
            case R.id.addgrain:
                Intent intent = new Intent(this, AddGrain.class);
                intent.putExtra("caller", "efficiencyCalculator");
                startActivityForResult(intent, Constant.REQUEST_EFFICIENCYCALC);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constant.REQUEST_EFFICIENCYCALC:
                if (resultCode == Activity.RESULT_OK) {
                    // Each returned Grain is appended to the existing list, so repeated trips add
                    // to it. A missing list adds nothing, but the results are still recalculated.
                    ArrayList<Grain> grains = data.getExtras().getParcelableArrayList("grains");
                    if (grains != null) {
                        for (Grain grain : grains) {
                            ingredients.add(grain);
                        }
                    }
                    calculate();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Nothing to do here
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Nothing to do here
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit to either input field recalculates. Incomplete input is ignored inside
        // calculate().
        calculate();
    }

    @Override
    public void onIngredientDialogFinish(Ingredient ingredient) {
        // Redraws every row, since the dialog does not report which position changed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUndo(Parcelable token) {
        // The token is the ingredient that onDeleted handed to the undo bar. It is re-appended at
        // the end of the list rather than at its old position, so the insert is announced at the
        // last index before recalculating.
        Grain ingredient = (Grain) token;
        ingredients.add(ingredient);
        mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
        calculate();
    }


    private void setUpRecyclerViewAndListener() {
        RecyclerView mRecyclerView = binding.ingredientRecyclerView;
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Row callbacks. A tap opens the edit dialog for that position, and a delete announces the
        // removal and shows the undo bar carrying the removed ingredient. After a delete, the
        // results are recalculated.
        mAdapter = new IngredientRecyclerAdapter(ingredients, R.layout.ingredient_row, new IngredientRecyclerAdapter.ViewHolder.IMyViewHolderClicks() {
            public void onClick(int position) {
                Ingredient item = ingredients.get(position);
                showEditDialog(item);
            }

            @Override
            public void onDeleted(int position) {
                Ingredient ingredient = ingredients.get(position);
                mAdapter.notifyItemRemoved(position);
                mUndoBarController.showUndoBar(true, getString(R.string.deleted), ingredient);
            }

            @Override
            public void afterDeleted() {
                calculate();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // The callback wraps the same adapter, so gesture deletions reach the row callbacks above.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecyclerView);
    }

    private void setupUndo() {
        mUndoBarController = new UndoBarController(binding.undobar, this);
        mUndoBarController.hideUndoBar(true);
    }

    private void metricUI() {
        binding.textView6.setText(getText(R.string.liters));
        binding.evol.setHint(getText(R.string.twentythree));
    }

    private void showEditDialog(Ingredient ingredient) {
        Bundle bundle = new Bundle();
        // The dialog receives the ingredient, a "modifyIngredient" caller tag and the units, and
        // it is shown under the "Grain_Spec" fragment tag.
        bundle.putParcelable("new grain", ingredient);
        bundle.putString("caller", "modifyIngredient");
        bundle.putString("Units", units);
        AddGrainDialog editNameDialog = new AddGrainDialog();
        editNameDialog.setArguments(bundle);
        editNameDialog.show(getSupportFragmentManager(), "Grain_Spec");
    }

    private void calculate() {
        String batchsizes = binding.evol.getText().toString();
        String specificGravityS = binding.egravity.getString();

        // Results are computed only when both fields parse as numbers and at least one ingredient
        // exists. Otherwise the previously shown values stay on screen.
        if (Calculations.isNumeric(batchsizes) && Calculations.isNumeric(specificGravityS) && ingredients.size() > 0) {
            double batchsize = Calculations.stringToDouble(batchsizes);
            double sg = Calculations.stringToDouble(specificGravityS);

            // Efficiency is shown to one decimal place and maximum gravity to three. Both use the
            // same batch size, ingredient list and units.
            double efficiency = Calculations.efficiency(sg, batchsize, ingredients, units);
            binding.eeff.setText(Calculations.getDisplayDouble(efficiency, 1));

            double maxgravity = Calculations.maxEfficiency(batchsize, ingredients, units);
            binding.maxgravity.setText(Calculations.getDisplayDouble(maxgravity, 3));
        }
    }
}
