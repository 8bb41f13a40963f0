/*
 * A screen that estimates hop bitterness two ways, through Calculations.calcRagerIBU and
 * calcTinsethIBU, from an original gravity, a wort volume and a list of hops. Hops arrive from the
 * AddHops screen as an activity result. They are shown in a RecyclerView that supports deletion
 * with undo and editing through AddHopDialog. The one hopIngredients list is shared by the
 * adapter, the calculations and the saved instance state. onResume rebuilds the adapter, touch
 * helper and undo bar and adds the text listeners; onPause detaches them. Units come from the
 * injected preferences, so injection must come before they are read.
 */
package info.torvarix.wort.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;

import info.torvarix.wort.AddHopDialog;
import info.torvarix.wort.AddHops;
import info.torvarix.wort.ApplicationWort;
import info.torvarix.wort.Calculations;
import info.torvarix.wort.Constant;
import info.torvarix.wort.Hop;
import info.torvarix.wort.Ingredient;
import info.torvarix.wort.IngredientDialogListener;
import info.torvarix.wort.IngredientRecyclerAdapter;
import info.torvarix.wort.ItemTouchHelperCallback;
import info.torvarix.wort.R;
import info.torvarix.wort.UndoBarController;
import info.torvarix.wort.databinding.IbuCalculatorBinding;

import java.util.ArrayList;

import javax.inject.Inject;

public class IbuCalculatorActivity extends AppCompatActivity implements TextWatcher, UndoBarController.UndoListener, IngredientDialogListener {

    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Read once in onCreate. Only "Metric" changes the labels, but the raw string is passed to
     * both IBU calculations. The default is "English" when nothing is stored.
     */
    private String units;
    /**
     * Handed to the adapter by reference, so adding to this list changes what the adapter shows.
     * onRestoreInstanceState swaps in a new list before onResume runs, and onResume then builds
     * the adapter around the restored list.
     */
    private ArrayList<Hop> hopIngredients = new ArrayList<>();
    private UndoBarController mUndoBarController;
    private IngredientRecyclerAdapter mAdapter;
    private ItemTouchHelper touchHelper;
    private IbuCalculatorBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ibu_calculator);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((ApplicationWort) getApplication()).getNetComponent().inject(this);
        units = sharedPreferences.getString("Units", "English");

        if (units.equals("Metric")) {
            metricUI();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume so it wraps whatever list hopIngredients
        // currently refers to, including a restored one or one with hops added in
        // onActivityResult.
        setUpRecyclerViewAndListener();
        setupUndo();
        // Listeners and the touch helper are added here and removed in onPause. The pairing keeps
        // them from being registered twice across resume cycles.
        binding.ewortgravity.addTextChangedListener(this);
        binding.ewortvol.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.ewortgravity.removeTextChangedListener(this);
        binding.ewortvol.removeTextChangedListener(this);
        // Detaching here pairs with the fresh ItemTouchHelper attached in the next onResume, so
        // helpers do not pile up on the RecyclerView.
        touchHelper.attachToRecyclerView(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "ingredients", the same key onRestoreInstanceState reads back.
        outState.putSerializable("ingredients", hopIngredients);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This replaces the list rather than merging into it. The cast is unchecked and relies on
        // the value stored in onSaveInstanceState.
        hopIngredients = (ArrayList<Hop>) savedInstanceState.getSerializable("ingredients");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit to either field reruns the full calculation.
        calculate();
    }

    private void calculate() {
        String ogS = binding.ewortgravity.getText().toString();
        String volS = binding.ewortvol.getText().toString();

        // The single & evaluates both checks. Results are updated only when both fields are
        // numeric; otherwise the previous results stay on screen. Gravity is parsed with the
        // two-argument stringToDouble overload and volume with the one-argument one.
        if (Calculations.isNumeric(ogS) & Calculations.isNumeric(volS)) {
            double og = Calculations.stringToDouble(ogS, 7);
            double wortvol = Calculations.stringToDouble(volS);
            double rager = Calculations.calcRagerIBU(og, wortvol, hopIngredients, units);
            double tinseth = Calculations.calcTinsethIBU(og, wortvol, hopIngredients, units);
            // Both results are shown with one decimal place.
            binding.erager.setText(Calculations.getDisplayDouble(rager, 1));
            binding.etinseth.setText(Calculations.getDisplayDouble(tinseth, 1));
        }

    }
      /**
       * The dialog gets the ingredient under "new hop" with caller tag "modifyIngredient". When it
       * finishes, onIngredientDialogFinish refreshes the list but does not recalculate.
       */
      public void showEditDialog(Ingredient i) {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putParcelable("new hop", i);
        bundle.putString("caller", "modifyIngredient");
        AddHopDialog editNameDialog = new AddHopDialog();
        editNameDialog.setArguments(bundle);
            editNameDialog.show(fm, "Hop_Spec");

    }public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ibu_calc, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;

        switch (item.getItemId()) {
            case R.id.addhops:
                // The request code Constant.REQUEST_IBUCALC is matched in onActivityResult, and
                // the extra "caller" is set to "ibucalc".
                Intent intent = new Intent(this, AddHops.class);
                intent.putExtra("caller", "ibucalc");
                startActivityForResult(intent, Constant.REQUEST_IBUCALC);
                retVal = true;
                break;


            default:
                retVal = false;
                break;
        }

        return retVal;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case (Constant.REQUEST_IBUCALC):
                if (resultCode == Activity.RESULT_OK) {
                    // Returned hops are appended, never replacing existing ones, so adding the
                    // same hop twice keeps both copies. A null list adds nothing, but calculate
                    // still runs.
                    ArrayList<Hop> hops = data.getExtras().getParcelableArrayList("hops");
                    if (hops != null) {

                        for (Hop hop : hops) {
                            hopIngredients.add(hop);
                        }

                    }
                    // No adapter notification is made here. onActivityResult runs just before
                    // onResume, which rebuilds the adapter around the enlarged list.
                    calculate();
                }
                break;


        }
    }

    private void metricUI() {
        // In metric mode, the volume hint becomes 23.0 formatted to one decimal place and the unit
        // label becomes "L".
        String volume = Calculations.formatDouble(23.0, 1);
        binding.ewortvol.setHint(volume);
        binding.textView7.setText("L");
    }

    @Override
    public void onUndo(Parcelable token) {
        // The token is the Hop passed to showUndoBar in onDeleted. It is re-added at the end of
        // the list, not at its old position, so the insert is signalled at index getItemCount() -
        // 1.
        Hop ingredient = (Hop) token;
        hopIngredients.add(ingredient);
        mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
        calculate();
    }

    @Override
    public void onIngredientDialogFinish(Ingredient ingredient) {
        // The whole list is refreshed because the dialog may have changed any field of the row.
        mAdapter.notifyDataSetChanged();
    }

    private void setUpRecyclerViewAndListener() {
        RecyclerView mRecyclerView = binding.hopRecyclerView;
        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // A click edits the tapped row. On delete, the item is fetched before notifyItemRemoved
        // and handed to the undo bar as the token that onUndo later re-adds.
        mAdapter = new IngredientRecyclerAdapter(hopIngredients, R.layout.ingredient_hop_row, new IngredientRecyclerAdapter.ViewHolder.IMyViewHolderClicks() {
            @Override
            public void onClick(int position) {
                Ingredient item = hopIngredients.get(position);
                showEditDialog(item);
            }

            @Override
            public void onDeleted(int position) {
                Ingredient deletedIngredient = hopIngredients.get(position);
                mAdapter.notifyItemRemoved(position);
                mUndoBarController.showUndoBar(
                        true,
                        getString(R.string.deleted),
                        deletedIngredient);


            }

            @Override
            public void afterDeleted() {
                System.out.println("hopIngredients size " + hopIngredients.size());

                // Recalculating after deletion drops the removed hop from both totals.
                calculate();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Row touch gestures are routed through ItemTouchHelperCallback to this adapter. The
        // helper is kept in a field so onPause can detach it.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecyclerView);
    }

    private void setupUndo() {
        // A new controller is bound to the undobar view on every resume and starts hidden.
        mUndoBarController = new UndoBarController(binding.undobar, this);
        mUndoBarController.hideUndoBar(true);
    }
}
