/*
 * Shows and edits a recipe's header fields and its ingredient list. onCreate injects the shared
 * Recipe and preferences, onCreateView binds the layout's widgets, and onActivityCreated fills
 * them from the recipe and wires up the list adapter, the item touch helper, the undo bar and the
 * two spinners. Edits flow back into the same Recipe through spinner listeners and through text
 * watchers added in onResume, and each edit calls MainActivity.enableSaveMenu. Deleting, undoing
 * and scaling rerun the Calculations methods on that Recipe. Picking another brew type swaps the
 * fragment in R.id.mashview, and picking a style loads its limits on a background thread into
 * MainActivity.mCurrentStyle.
 */
package info.torvarix.wort;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Serves as the undo listener for UndoBarController and as the listener told when scaling
 * finishes. mAdapter, batchsize, styles and stylesAdapter are static, so they hold the objects of
 * whichever instance ran onCreateView or onActivityCreated last, and other classes in the package
 * can reach them.
 */
public class IngredientsFragment extends BaseFragment implements UndoBarController.UndoListener, ScaleRecipeListener {

    private static final int REQUEST_GRAIN = 3;
    private static final int REQUEST_HOP = 4;
    private static final int REQUEST_MISC = 5;
    private static final int REQUEST_YEAST = 6;
    private RecyclerView mRecyclerView;
    protected static ArrayList<String> styles = new ArrayList<String>();
    protected static ArrayAdapter<String> stylesAdapter;
    protected static IngredientRecyclerAdapter mAdapter;
    private TextView batchsizeunits;
    /**
     * Read from the "Units" preference in onCreate, with "English" when unset. It is passed to
     * every Calculations call and to the grain edit dialog.
     */
    private String units;
    private EditText name;
    private EditText boiltime;
    protected static EditText batchsize;
    private DataBaseHelper myDbHelper1;
    private EditText efficiency;
    /**
     * Set by the members injector inside onCreate. Every handler below reads and changes this one
     * Recipe directly, so it must be injected before any view code runs.
     */
    @Inject
    Recipe recipe;
    @Inject
    SharedPreferences sharedPreferences;
    private View mUndoBar;
    /**
     * Built in onActivityCreated around mUndoBar, with this fragment as the listener whose onUndo
     * restores a deleted ingredient.
     */
    private UndoBarController mUndoBarController;
    private Spinner typespinner;
    private Spinner styleSpinner;

    /**
     * Builds a bare fragment. Its recipe and preferences come from injection in onCreate, not from
     * arguments.
     */
    public static Fragment newInstance(MainActivity.FirstPageFragmentListener fragmentListener) {
        return new IngredientsFragment();
    }

    public IngredientsFragment() {

    }

    @Override
    public void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        ((ApplicationWort)getActivity().getApplication()).getNetComponent().inject(this);
        // The injection just above must come first, because the lines below read
        // sharedPreferences, which stays null until then.
        Log.e("IngredientFragment","onCreate");
        myDbHelper1 = DataBaseHelper.getInstance(getActivity().getApplicationContext());

        units = sharedPreferences.getString("Units", "English");

        TAG = "ingredientsFragment";
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // Inflates without attaching to the container, since the fragment framework adds the
        // returned view itself.
        final View rootView = inflater.inflate(R.layout.recipe_create, container, false);
        name = (EditText) rootView.findViewById(R.id.ebrewname);
        boiltime = (EditText) rootView.findViewById(R.id.eboiltime);
        batchsize = (EditText) rootView.findViewById(R.id.ebatchsize);
        efficiency = (EditText) rootView.findViewById(R.id.eefficiency);
        typespinner = (Spinner) rootView.findViewById(R.id.typespinner);
        batchsizeunits = (TextView) rootView.findViewById(R.id.textView10);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.ingredient_recycler_view);
        mUndoBar = rootView.findViewById(R.id.undobar);
        styleSpinner = (Spinner) rootView.findViewById(R.id.style);


        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Checks the activity's static units value, not this fragment's units field. Only "Metric"
        // changes the batch size label, to "L"; any other value keeps the layout's label.
        if (MainActivity.units.equals("Metric")) {
            recipeMetricUI(batchsizeunits);
        }

        name.setText(recipe.getName());
        boiltime.setText(Integer.toString(recipe.getBoiltime()));
        // The stored batch size is converted for display in the chosen units before it is shown.
        batchsize.setText(Calculations.getDisplayVolume(recipe.getBatchsize(), units));
        efficiency.setText(Integer.toString(recipe.getEfficiency()));

        mRecyclerView.setHasFixedSize( true ); // bounds don't change with adapter content

        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager( mLayoutManager );

        // The adapter gets the recipe's own ingredient list, so the positions it reports in the
        // callbacks below index straight into recipe.getIngredients().
        mAdapter = new IngredientRecyclerAdapter(recipe.getIngredients(),
                R.layout.ingredient_row,
                new IngredientRecyclerAdapter.ViewHolder.IMyViewHolderClicks() {
                    @Override
                    // opens the edit dialog for the clicked ingredient
                    public void onClick( final int position) {
                        final Ingredient item = recipe.getIngredients().get(position);// by position
                        showEditDialog(item);
                    }

                    @Override
                    // shows the undo bar for the deleted ingredient
                    public void onDeleted( final int position) {
                        Log.e("ingredientsfragment", "onDeleted");
                        // The ingredient at this position becomes the undo bar's token; onUndo
                        // later casts it back and re-adds it to the recipe.
                        final Ingredient ingredient = recipe.getIngredients().get(position);

                        Log.e("ingredientsfragment", String.valueOf(recipe.getIngredients().size()));

                        mUndoBarController.showUndoBar(true, "Deleted", ingredient);
                    }

                    @Override
                    public void afterDeleted() {

                        Log.e("ingredientsfragment", "afterDeleted");
                        // After a delete, this re-stores the recipe's ingredient list and then
                        // recomputes ABV, OG, SRM and IBU in that order. The IBU method is chosen
                        // by the "pref_ibucalc" preference, "none" when unset.
                        recipe.updateIngredients(recipe.getIngredients());
                        Calculations.calcABV(recipe);
                        Calculations.calcOG(recipe,units);

                        // SRM is recalculated before the action bar icon below looks up
                        // recipe.getColor() as an index into Constant.mIconIds, so that index has
                        // to stay within the array's bounds.
                        Calculations.calcSRM(recipe, units);

                        Calculations.calcIBU(sharedPreferences.getString("pref_ibucalc", "none"),recipe,units);

                        Log.e("ingredientsfragment", String.valueOf(recipe.getIngredients().size()));
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(
                                Constant.mIconIds[recipe.getColor()]);
                        MainActivity.enableSaveMenu("Deleted ingredient");
                    }

                });
        mRecyclerView.setAdapter(mAdapter);

        // Changes only onMove: it marks the recipe as changed and then defers to
        // ItemTouchHelperCallback for the actual move.
        final ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                MainActivity.enableSaveMenu("Moved ingredient");
                return super.onMove(recyclerView, viewHolder, target);
            }
        };
        final ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecyclerView);

        /*-------------undo bar--------------*/
        mUndoBarController = new UndoBarController(mUndoBar, this);
        // The undo bar starts hidden and shows only once onDeleted passes it an ingredient.
        mUndoBarController.hideUndoBar(true);

        Calculations.calcIBU(sharedPreferences.getString("pref_ibucalc", "none"), recipe, units);

        // set up array list of styles, and spinner for selection of Style
        styles = myDbHelper1.getStyles();
        // The style names come from the database via getStyles and replace the static styles list
        // on each call.
        stylesAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.brewtypespinner, styles);
        stylesAdapter.setDropDownViewResource(R.layout.brewtypedropdown);
        styleSpinner.setAdapter(stylesAdapter);
        if (recipe != null) {
            // getIndex returns 0 when the recipe's style is not among the names, so the first
            // style is selected in that case.
            styleSpinner.setSelection(getIndex(styleSpinner, recipe.getStyle()));
        }

        // set up spinner and array adapter for BrewType
        String[] brewtypes = {"All Grain", "BIAB", "Extract"};
        // These three labels are the exact strings the type listener compares with
        // recipe.getType() and stores with recipe.setType.
        final ArrayAdapter<String> typeadapter = new ArrayAdapter<String>(
                getActivity(), R.layout.brewtypespinner, brewtypes);
        typeadapter.setDropDownViewResource(R.layout.brewtypedropdown);
        typespinner.setAdapter(typeadapter);
        // Preselecting the recipe's own type means the first selection callback a Spinner delivers
        // finds no change. If the stored type matches none of the three labels, index 0 ("All
        // Grain") is selected, and that first callback swaps in MashFragment.
        typespinner.setSelection(getIndex(typespinner, recipe.getType()));
        typespinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected( AdapterView<?> adapterView, View view,
                            int pos, long id) {
                        String type = typespinner.getSelectedItem().toString();
                        // Choosing the type that is already stored falls through every branch
                        // below, so it neither flags the save menu nor replaces any fragment.
                        if (!type.equals(recipe.getType())) //changed brewtype
                            MainActivity.enableSaveMenu("Changed brew type");
                        if (type.equals("Extract")
                                && !recipe.getType().equals("Extract")) //changed to extract
                        {
                            // Each branch stores the new type first, then replaces the content of
                            // R.id.mashview with the matching fragment: ExtractFragment,
                            // BiabFragment or MashFragment.
                            recipe.setType(type);
                            final FragmentTransaction ft = getFragmentManager().beginTransaction();
                            final Fragment newFragment = ExtractFragment.newInstance();
                            ft.replace(R.id.mashview, newFragment);
                            ft.commit();
                            // Tells the activity's pager adapter that its pages changed, so the
                            // swapped mash fragment is picked up.
                            MainActivity.mSectionsPagerAdapter.notifyDataSetChanged();
                        } else if (type.equals("BIAB")
                                && !recipe.getType().equals("BIAB")) //changed to BIAB
                        {
                            recipe.setType(type);
                            final FragmentTransaction ft = getFragmentManager().beginTransaction();
                            final Fragment newFragment = BiabFragment.newInstance();
                            ft.replace(R.id.mashview, newFragment);
                            ft.commit();
                            MainActivity.mSectionsPagerAdapter.notifyDataSetChanged();
                        } else if (type.equals("All Grain")
                                && !recipe.getType().equals("All Grain")) //changed to all grain
                        {
                            recipe.setType(type);
                            final FragmentTransaction ft = getFragmentManager().beginTransaction();
                            final Fragment newFragment = MashFragment.newInstance();
                            ft.replace(R.id.mashview, newFragment);
                            ft.commit();
                            MainActivity.mSectionsPagerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNothingSelected( AdapterView<?> adapterView) {

                    }
                });



        styleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( final AdapterView<?> parentView, View selectedItemView,
                    int position, long id) {
                // Unlike the type listener, this stores the style and reloads its parameters even
                // when the name is unchanged. So the first callback after setup also fills
                // MainActivity.mCurrentStyle for the current style.
                final String name = stylesAdapter.getItem(position);
                if (!name.equals(recipe.getStyle())) {
                    MainActivity.enableSaveMenu ("Style");
                }
                recipe.setStyle(name);
                setStyleParameters(myDbHelper1, name);
            }

            @Override
            public void onNothingSelected( AdapterView<?> parentView) {
            }

        });


    }

    /**
     * Opens the edit dialog that fits the ingredient's runtime class. Each dialog gets the
     * ingredient as a Parcelable under its own key ("new grain", "new hop", "new misc" or "new
     * yeast") and gets caller "modifyIngredient"; only the grain dialog also receives Units. An
     * ingredient of any other class opens nothing.
     */
    public void showEditDialog(Ingredient ingredient) {
        FragmentManager fm = getFragmentManager();
        String caller = "modifyIngredient";

        if (ingredient instanceof Grain) {
            Bundle args = new Bundle();
            args.putParcelable("new grain",ingredient);
            args.putString("caller", caller);
            args.putString("Units",units);
            AddGrainDialog editNameDialog = new AddGrainDialog();
            editNameDialog.setArguments(args);
            editNameDialog.show(fm,"Grain_Spec");
        }
        else if (ingredient instanceof Hop) {
            Bundle args = new Bundle();
            args.putParcelable("new hop", ingredient);
            args.putString("caller", caller);
            AddHopDialog editNameDialog = new AddHopDialog();
            editNameDialog.setArguments(args);
            editNameDialog.show(fm, "Hop_Spec");
        }
        else if(ingredient instanceof Misc) {
            Bundle args = new Bundle();
            args.putParcelable("new misc", ingredient);
            args.putString("caller", caller);
            AddMiscDialog editNameDialog = new AddMiscDialog();
            editNameDialog.setArguments(args);
            editNameDialog.show(fm, "Misc_Spec");
        }
        else if(ingredient instanceof Yeast){
            Bundle args = new Bundle();
            args.putParcelable("new yeast", ingredient);
            args.putString("caller", caller);
            AddYeastDialog editNameDialog = new AddYeastDialog();
            editNameDialog.setArguments(args);
            editNameDialog.show(fm, "Yeast_Spec");
        }
    }

    /**
     * Only relabels the batch size units as litres; no values are converted here.
     */
    private void recipeMetricUI( final TextView batchsizeunits) {
        batchsizeunits.setText("L");
    }

    /**
     * Shows the recipe's batch size converted with this fragment's units. The setText call also
     * fires the batch size watcher, if one is attached, which writes the displayed text back into
     * the recipe.
     */
    protected void updateBatchsize(final Recipe recipe) {
        batchsize.setText(Calculations.getDisplayVolume(recipe.getBatchsize(), units));
    }

    /**
     * Runs after the recipe has been scaled. It redraws all rows, recomputes ABV and IBU,
     * refreshes the batch size field and finally re-stores the ingredient list.
     */
    @Override
    public void onScaleComplete() {

        Log.e("IngredientsFragment","Onscalecomplete");
        mAdapter.notifyDataSetChanged();
        Calculations.calcABV(recipe);

        Calculations.calcIBU(
                sharedPreferences.getString("pref_ibucalc", "none"),recipe, units);
        updateBatchsize(recipe);

        recipe.updateIngredients(recipe.getIngredients());

    }


    /**
     * Scans every spinner item and keeps the last one equal to myString, falling back to 0 when
     * none match. For example, with the items "All Grain", "BIAB" and "Extract", "BIAB" gives 1
     * and "Lager" gives 0.
     */
    private int getIndex( final Spinner spinner,
            final String myString) {

        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(myString)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Loads the named style's rows on a new thread, using a bound query parameter, and assigns a
     * new Style to MainActivity.mCurrentStyle for each row, so the last matching row wins. No
     * match leaves the current style untouched. The numeric columns are read as text and parsed: a
     * value that does not parse throws and ends the thread, while the finally block still closes
     * the cursor.
     */
    public void setStyleParameters( final DataBaseHelper myDbHelper1, final String name) {
        new Thread() {
            public void run() {
                Cursor cursor = null;
                try {
                    cursor = myDbHelper1.getReadableDatabase().rawQuery(
                            "select * from styles where STYLE = ?", new String[] {String.valueOf(name)});
                    while (cursor.moveToNext()) {
                        final String stylename = cursor.getString(cursor.getColumnIndex("STYLE"));
                        final double lowOG = Double.parseDouble(cursor.getString(cursor
                                .getColumnIndex("OG_MIN")));
                        final double highOG = Double.parseDouble(cursor.getString(cursor
                                .getColumnIndex("OG_MAX")));
                        // The IBU limits are parsed as integers, unlike the other limits, so text
                        // such as "20.5" in these columns throws NumberFormatException.
                        final int lowIBU = Integer.parseInt(cursor.getString(cursor
                                .getColumnIndex("IBU_MIN")));
                        final int highIBU = Integer.parseInt(cursor.getString(cursor
                                .getColumnIndex("IBU_MAX")));
                        final double lowSRM = Double.parseDouble(cursor.getString(cursor
                                .getColumnIndex("SRM_MIN")));
                        final double highSRM = Double.parseDouble(cursor.getString(cursor
                                .getColumnIndex("SRM_MAX")));
                        final double lowABV = Double.parseDouble(cursor.getString(cursor
                                .getColumnIndex("ABV_MIN")));
                        final double highABV = Double.parseDouble(cursor.getString(cursor
                                .getColumnIndex("ABV_MAX")));
                        final double lowFG = Double.parseDouble(cursor.getString(cursor
                                .getColumnIndex("FG_MIN")));
                        final double highFG = Double.parseDouble(cursor.getString(cursor
                                .getColumnIndex("FG_MAX")));
                        final String overallImpression = cursor.getString(cursor
                                .getColumnIndex("OVERALL_IMPRESSION"));
                        final String aroma = cursor.getString(cursor.getColumnIndex("AROMA"));
                        final String appearance = cursor.getString(cursor
                                .getColumnIndex("APPEARANCE"));
                        final String flavor = cursor.getString(cursor.getColumnIndex("FLAVOR"));
                        final String mouthfeel = cursor.getString(cursor
                                .getColumnIndex("MOUTHFEEL"));
                        final String comments = cursor.getString(cursor.getColumnIndex("COMMENTS"));
                        final String history = cursor.getString(cursor.getColumnIndex("HISTORY"));

                        final String characteristicIngredients = cursor.getString(cursor
                                .getColumnIndex("CHARACTERISTIC_INGREDIENTS"));

                        final String styleComparison = cursor.getString(cursor
                                .getColumnIndex("STYLE_COMPARISON"));

                        final String commercialExamples = cursor.getString(cursor
                                .getColumnIndex("COMMERCIAL_EXAMPLES"));

                        // This assignment happens on the background thread, so readers of
                        // mCurrentStyle may still see the previous style for a short time after
                        // the spinner changes.
                        MainActivity.mCurrentStyle = new Style(stylename, lowOG, highOG, lowIBU,
                                highIBU, lowABV, highABV, lowSRM, highSRM, lowFG, highFG,
                                overallImpression, aroma, appearance, flavor, mouthfeel, comments,
                                history, characteristicIngredients, styleComparison,
                                commercialExamples);
                    }
                } finally {
                    // The cursor is closed here whether the loop ends normally or a parse throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }.start();
    }

    /**
     * Puts nothing into the bundle. The fields are filled again from the injected recipe in
     * onActivityCreated.
     */
    @Override
    public void onSaveInstanceState( final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Only logs; no request code is handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("ingredientsfragment", "onActivityResult");
    }

    @Override
    public void onUndo(Parcelable token) {
        // The token is the ingredient that onDeleted handed to the undo bar.
        final Ingredient ingredient = (Ingredient) token;
        recipe.addIngredient(ingredient);
        // The insertion is reported at the last adapter position, which fits addIngredient
        // appending the restored ingredient to the end of the list.
        mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
        // The value returned by calcSRM is passed on to MainActivity.setColor. IBU and ABV are
        // then recomputed on the restored recipe.
        MainActivity.setColor(Calculations.calcSRM(recipe, units));

        Calculations.calcIBU(
                sharedPreferences.getString("pref_ibucalc", "none"),recipe, units);

        Calculations.calcABV(recipe);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The watchers are attached here, after onActivityCreated has filled the fields, so those
        // first setText calls are not treated as user edits. The null checks cover a call before
        // onCreateView has bound the views.
        if(name!=null) {
            name.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(final Editable s) {
                    final String names = name.getText().toString();
                    recipe.setName(names);
                    MainActivity.enableSaveMenu("Recipetabfragment name.aftertextchanged");
                }

                public void beforeTextChanged( final CharSequence s, final int start, final int count,
                        final int after) {

                }

                public void onTextChanged( final CharSequence s, final int start, final int before,
                        final int count) {

                }
            });
        }

        if(boiltime != null) {
            boiltime.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(final Editable s) {

                    final String boilTimes = boiltime.getText().toString();
                    // Empty or non-numeric text leaves the recipe's boil time as it was. Text that
                    // isNumeric accepts but parseInt rejects is caught and logged, and the boil
                    // time is left unchanged too.
                    if (Calculations.isNumeric(boilTimes)) {
                        try {
                            final int boilTime = Integer.parseInt(boilTimes);
                            recipe.setBoiltime(boilTime);
                            MainActivity.enableSaveMenu("Boiltime");

                        } catch (final Exception e) {
                            Log.e("IngredientFragment", e.toString());
                        }
                    }
                }


                @Override
                public void beforeTextChanged( final CharSequence s, final int start, final int count,
                        final int after) {

                }

                @Override
                public void onTextChanged( final CharSequence s, final int start, final int before,
                        final int count) {
                }
            });
        }
    if(batchsize!= null) {
        batchsize.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged( final Editable s) {
                final String batchSize = batchsize.getText().toString();
                if (Calculations.isNumeric(batchSize)) {
                    // Stores the parsed text as the batch size and then redraws every ingredient
                    // row.
                    recipe.setBatchsize(Calculations.stringToDouble(batchSize));
                    MainActivity.enableSaveMenu("Batchsize");
                    mAdapter.notifyDataSetChanged();


                }
            }
            @Override
            public void beforeTextChanged( final CharSequence s, final int start, final int count,
                    final int after) {
            }

            @Override
            public void onTextChanged( final CharSequence s, final int start, final int before,
                    final int count) {
            }
        });
    }
    if(efficiency !=null)
    {
        efficiency.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged( final Editable str) {
                if (Calculations.isNumeric(str.toString())) {
                    // The cast truncates toward zero, so entering "72.9" stores an efficiency of
                    // 72.
                    recipe.setEfficiency((int) Calculations.stringToDouble(efficiency.getText().toString()));
                    MainActivity.enableSaveMenu("Efficiency");
                    // The efficiency is stored either way, but OG display and IBU are recalculated
                    // only when the activity's OG view exists. OG is shown to three decimals.
                    if(MainActivity.og!=null) {
                        MainActivity.og.setText(Calculations.formatDouble(
                                        Calculations.calcOG(recipe, units), 3));

                        Calculations.calcIBU(sharedPreferences.getString("pref_ibucalc", "none"),
                                                        recipe, units);
                    }
                }
            }
            @Override
            public void beforeTextChanged( final CharSequence s, final int start, final int count,
                    final int after) {

            }

            @Override
            public void onTextChanged( final CharSequence s, final int start, final int before,
                    final int count) {

            }
        });
    }

    }
}
