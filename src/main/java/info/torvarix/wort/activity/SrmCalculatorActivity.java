/*
 * Computes beer colour (SRM) from a list of grain ingredients and a typed batch size, and shows
 * both the number and a matching glass image. Grains arrive as the result of the AddGrain activity
 * and are edited through AddGrainDialog. Rows are deleted by swiping through ItemTouchHelper, and
 * the undo bar puts a deleted row back. The ingredient list survives recreation through the
 * instance-state bundle. The Units preference picks the labels and is passed to the calculation.
 * Each onResume rebuilds the adapter, the touch helper and the undo controller, and onPause
 * detaches the listeners.
 */
package info.torvarix.wort.activity;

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
import info.torvarix.wort.databinding.CalcSrmBinding;

import java.util.ArrayList;

import javax.inject.Inject;

public class SrmCalculatorActivity extends AppCompatActivity implements TextWatcher,UndoBarController.UndoListener, IngredientDialogListener{
    CalcSrmBinding binding;

    /**
     * Rebuilt in every onResume around the ingredients list, so it always wraps the current list
     * object.
     */
    private IngredientRecyclerAdapter mAdapter;
    private ItemTouchHelper touchHelper;
    /**
     * Created in setupUndo after the adapter; onDeleted uses it to offer undo.
     */
    private UndoBarController mUndoBarController;
    /**
     * Shared by the adapter, the SRM calculation and the saved instance state; grains from
     * AddGrain and undone deletions are appended to it.
     */
    private ArrayList<Ingredient> ingredients = new ArrayList<>();
    private String units;

    @Inject
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.calc_srm);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((ApplicationWort)getApplication()).getNetComponent().inject(this);

        // Read after injection, since sharedPreferences is null until then; an unset value counts
        // as English, and only "Metric" changes the labels.
        units = sharedPreferences.getString("Units", "English");

        if (units.equals("Metric")){
            metricUI();
        }


    }

    private void metricUI(){
        binding.textView2.setText(getString(R.string.liters));
        binding.ebatch.setHint(getString(R.string.twentythree));
    }

    @Override
    protected void onResume() {
        super.onResume();
        setUpRecyclerViewAndListener();
        setupUndo();
        // Added here and removed in onPause, so the watcher and the touch helper are never
        // registered twice.
        binding.ebatch.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.ebatch.removeTextChangedListener(this);
        touchHelper.attachToRecyclerView(null);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every edit of the batch size recomputes, and text that is not numeric leaves the
        // previous result shown.
        updateSRM();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.srm_calc, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.addgrain:
                Intent intent = new Intent(this, AddGrain.class);
                Bundle bundle = new Bundle();
                bundle.putString("caller", "srmcalc");
                bundle.putString("Units", units);
                intent.putExtras(bundle);
                // The request code routes the returned grains to the REQUEST_SRMCALC case of
                // onActivityResult.
                startActivityForResult(intent, Constant.REQUEST_SRMCALC);
            return true;

            default:
                return false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("ingredients", ingredients);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs before onResume, so the adapter built there wraps the
        // restored list rather than the empty initial one.
        ingredients = (ArrayList<Ingredient>) savedInstanceState.getSerializable("ingredients");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case Constant.REQUEST_SRMCALC: //came from add item
                if(resultCode == RESULT_OK){
                    // onActivityResult runs before onResume, so new grains only need appending and
                    // the adapter rebuilt on resume shows them. A null list adds nothing but still
                    // recalculates.
                    ArrayList<Grain> grains = data.getExtras().getParcelableArrayList("grains");
                    if(grains != null) {
                        for (Grain grain : grains) {
                            ingredients.add(grain);
                        }
                    }
                    updateSRM();
                }
        }
    }

    private void updateSRM(){
        String batchsizes = binding.ebatch.getText().toString();
        if (Calculations.isNumeric(batchsizes)) {
            double batchsize = Calculations.stringToDouble(batchsizes);
            int color = Calculations.calcSRM(ingredients, batchsize, units);
            binding.srmvalue.setText(Calculations.getDisplayInteger(color));
            // The text shows the full value, but the glass image index is capped at 40: a result
            // of 52 displays 52 with the image at index 40.
            if(color > 40){
                color = 40;
            }
            binding.glass.setImageResource(Constant.mIconIds[color]);
        }
    }

    private void setUpRecyclerViewAndListener(){
        RecyclerView mRecyclerView = binding.ingredientRecyclerView;
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new IngredientRecyclerAdapter(ingredients, R.layout.ingredient_row,
                new IngredientRecyclerAdapter.ViewHolder.IMyViewHolderClicks() {

                    @Override
                    public void onClick(int position) {
                        // Tapping a row opens the edit dialog for that ingredient.
                        Ingredient item = ingredients.get(position);
                        showEditDialog(item);
                    }

                    @Override
                    public void onDeleted(int position) {
                        // The item is fetched by position before the removal notice and is handed
                        // to the undo bar as the token that onUndo later receives.
                        Ingredient removed = ingredients.get(position);
                        //	notify recyclerview
                        mAdapter.notifyItemRemoved(position);
                        //	show undo bar
                        mUndoBarController.showUndoBar(
                                true,
                                getString(R.string.deleted),
                                removed);
                    }

                    @Override
                    public void afterDeleted() {updateSRM();}

                });


        mRecyclerView.setAdapter(mAdapter);
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecyclerView);
    }
    private void setupUndo(){
        mUndoBarController = new UndoBarController(binding.undobar, this);
        // The undo bar starts hidden until a deletion shows it.
        mUndoBarController.hideUndoBar(true);
    }
    @Override
    public void onUndo(Parcelable token) {
        // The token is cast to Grain, so only Grain items can be restored. They are appended at
        // the end, so undoing the second of three rows puts it last.
        Grain ingredient = (Grain) token;
        ingredients.add(ingredient);
        mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
        updateSRM();
    }

    private void showEditDialog(Ingredient ingredient) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("new grain", ingredient);
        bundle.putString("caller", "modifyIngredient");
        bundle.putString("Units", units);
        AddGrainDialog editNameDialog = new AddGrainDialog();
        editNameDialog.setArguments(bundle);
        editNameDialog.show(getSupportFragmentManager(), "Grain_Spec");
    }

    @Override
    public void onIngredientDialogFinish(Ingredient ingredient) {
        // Redraws every row after an edit; it does not call updateSRM.
        mAdapter.notifyDataSetChanged();

    }
}
