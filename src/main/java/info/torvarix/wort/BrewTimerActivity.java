/*
 * Runs a two-page brew timer screen: a ViewPager of mash and boil cards above a RecyclerView list
 * of the recipe's timed ingredients, driven by a bound TimerService. The activity reads the
 * recipe, page and ingredient index from saved state or the launching intent, may put a
 * start-of-boil entry at the front of the list, and binds the service. Each page fragment picks
 * the ingredients for its own brew use and shows the current one. A tap starts the service timer
 * and a long press resets it, and timer broadcasts are filtered by brew use. The recipe,
 * ingredient list, list adapter, pager, page, ingredient index and service reference are static
 * and shared by the activity and both fragments, and the back press returns the page and index to
 * the caller.
 */
package info.torvarix.wort;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class BrewTimerActivity extends AppCompatActivity {


    /**
     * Page 0 is the mash card and page 1 the boil card; getItem maps position 0 to MASH and any
     * other position to BOIL.
     */
    private static final int NUM_PAGES = 2;
    /**
     * Keys used both for saved-state bundles and for extras of the launching and result intents.
     */
    protected static final String STATE_PAGE = "Current Page";
    protected static final String STATE_RECIPE = "Current Recipe";
    protected static final String STATE_PREBOIL = "preBoil";
    protected static final String STATE_TIMESTRING = "timestring";
    protected static final String STATE_CURRENT_INGREDIENTS = "mCurrentIngredients";
    protected static final String STATE_CURRENT_INGREDIENT_TIME = "currentIngredientTime";
    protected static final String STATE_CURRENT_INGREDIENT_INDEX = "currentIngredientIndex";
    protected static final String STATE_SAVED = "savedstate";

    /**
     * Static so the static nested fragment class can read the recipe's name and ingredients.
     */
    private static Recipe mRecipe;
    private Intent serviceIntent;
    /**
     * Null until mConnection receives the binder and set back to null on disconnect; the fragments
     * call it from their tap handlers and broadcast callbacks.
     */
    private static TimerService timerService;
    /**
     * Tells onDestroy whether there is a binding to release.
     */
    private boolean serviceIsBound = false;


    /**
     * The pager, list, adapter, page and index are static so both fragments see and change the
     * same values.
     */
    private static ViewPager mPager;
    /**
     * The fragments sort this list in place, and the adapter was given it, so each sort changes
     * the order shown in the RecyclerView.
     */
    private static ArrayList<Ingredient> mIngredients = new ArrayList<>();
    private static BrewTimerAdapter mAdapter;
    private static int mCurrentPage = 0;
    /**
     * Index into the current fragment's filtered list; both fragments read and write this single
     * value.
     */
    protected static int currentIngredientIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_brew_timer);

        // After recreation the saved bundle wins, otherwise the launching intent supplies the
        // recipe.
        mRecipe = (savedInstanceState != null) ? (Recipe) savedInstanceState.getParcelable(STATE_RECIPE) : (Recipe) getIntent().getParcelableExtra(STATE_RECIPE);
        // With no intent extra the default is the previous static value, which lasts only while
        // the class stays loaded.
        mCurrentPage = (savedInstanceState != null) ? savedInstanceState.getInt(STATE_PAGE) : getIntent().getIntExtra(STATE_PAGE, mCurrentPage);
        System.out.println("current ingredient index b" + currentIngredientIndex);
        if(savedInstanceState != null) {
            System.out.println("saveinstance state ingredient index " + savedInstanceState.getInt(STATE_CURRENT_INGREDIENT_INDEX));
        }
        currentIngredientIndex = (savedInstanceState != null) ? savedInstanceState.getInt(STATE_CURRENT_INGREDIENT_INDEX) :  getIntent().getIntExtra(STATE_CURRENT_INGREDIENT_INDEX, currentIngredientIndex);

        // getLargestBoilTime and preboilIngredientExists scan mIngredients, so the list has to be
        // assigned before the check below.
        mIngredients = mRecipe.getTimerIngredients();
        // Example: boil time 60 with hops at 45 and 15 gives a largest boil time of 45, so a
        // start-of-boil entry at 60 goes first and the first boil step runs from 60 down to 45.
        // The name check keeps a second such entry out when the list already has one.
        if (mRecipe.getBoiltime() > getLargestBoilTime() && !preboilIngredientExists()) {
            mIngredients.add(0, getPreboilIngredient(mRecipe.getBoiltime()));
        }

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.brewtimer_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter has to exist before the pager builds its fragments, since their
        // setIngredientSorting calls use it.
        mAdapter = new BrewTimerAdapter(mIngredients);
        mRecyclerView.setAdapter(mAdapter);

        mPager = (ViewPager) findViewById(R.id.pager);
        PagerAdapter mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        System.out.println("currentpage " + mCurrentPage);
        mPager.setCurrentItem(mCurrentPage);

        displayOverviewDialog();


        // The bind is asynchronous; timerService is only set once mConnection.onServiceConnected
        // runs.
        serviceIntent = new Intent(this, TimerService.class);
        bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
        serviceIsBound = true;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_brew_timer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The settings item is consumed without any action.
            case R.id.action_settings:
                break;
            // The home button goes through onBackPressed so the caller still gets the page and
            // index back.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(STATE_RECIPE, mRecipe);
        outState.putInt(STATE_PAGE, mCurrentPage);
        outState.putInt(STATE_CURRENT_INGREDIENT_INDEX, currentIngredientIndex);
        System.out.println("saving state " + currentIngredientIndex);
    }

    @Override
    public void onBackPressed() {
        // The page is returned under the key "page" together with the shared ingredient index and
        // a flag marking the state as saved.
        Intent intent = new Intent();
        intent.putExtra("page", mCurrentPage);
        intent.putExtra(STATE_CURRENT_INGREDIENT_INDEX, currentIngredientIndex);
        System.out.println("currentingredientindex " + currentIngredientIndex);
        intent.putExtra(STATE_SAVED, true);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Intent(this, TimerService.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.e("BrewtimerActivity", "ondestroy");
        super.onDestroy();
        // unbindService throws IllegalArgumentException when the connection is no longer bound.
        // The Reset choice in showDifferentRecipeAlertDialog binds again after it unbinds.
        if (serviceIsBound) {
            try {
                unbindService(mConnection);
                serviceIsBound = false;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One card per brew use, created by ScreenSlidePagerAdapter with a "brewUse" argument. It
     * holds that use's filtered ingredients and the current step's minutes, and it is refreshed by
     * the service broadcasts it receives.
     */
    public static class CardSlidePageFragment extends Fragment {

        private ViewGroup rootView;
        private TextView mCurrentIngredientName, mCurrentIngredientTime, mChronometer;
        private CardView mCurrentIngredientView;
        /**
         * Minutes of the current step; passed to the service as the duration to time or reset to.
         */
        private int currentIngredientTime = 0;
        /**
         * Ingredients of this fragment's brew use, rebuilt from the sorted shared list by
         * setCurrentIngredient.
         */
        private ArrayList<Ingredient> mCurrentIngredients = new ArrayList<>();
        private Timer.Use brewUse;
        private String timeString = "00:00";


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Set by ScreenSlidePagerAdapter.getItem; onCreate expects this argument to be
            // present.
            brewUse = (Timer.Use) getArguments().getSerializable("brewUse");

        }

        @Override
        public void onResume() {
            super.onResume();
            IntentFilter filter = new IntentFilter();
            filter.addAction("info.torvarix.wort.brewtimer.timeractions");
            // The receiver is registered on each resume and only unregistered in onDestroy.
            getActivity().registerReceiver(br, filter);

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            try {
                // unregisterReceiver throws when the receiver is not registered; any exception
                // here is logged instead of thrown.
                getActivity().unregisterReceiver(br);
            } catch (Exception e) {
                Log.e("BrewTimerActivity", e.toString());
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = (ViewGroup) inflater.inflate(R.layout.brewtimer_card_fragment, container, false);
            mCurrentIngredientView = (CardView) rootView.findViewById(R.id.cv);
            mCurrentIngredientName = (TextView) rootView.findViewById(R.id.currentNameView);
            mCurrentIngredientTime = (TextView) rootView.findViewById(R.id.currentTimeView);
            mChronometer = (TextView) rootView.findViewById(R.id.currentChronoView);
            // Sorts for the page the pager is on, then shows the step at the shared index for this
            // fragment's brew use.
            setIngredientSorting(mCurrentPage, true);

            mCurrentIngredientView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An addition at the same time as the next one has no time of its own: the
                    // tap moves on to the next one.
                    if (currentIngredientTime == 0 && mCurrentIngredients.size() > currentIngredientIndex) {
                        onTimerComplete(currentIngredientIndex + 1);
                        return;
                    }
                    // Hands the service the recipe name, this list, the shared index and the
                    // step's minutes; when the step ends, the Complete broadcast makes
                    // onTimerComplete read back the index the service moved to.
                    timerService.starTimer(getActivity(), mRecipe.getName(), mCurrentIngredients, currentIngredientIndex, currentIngredientTime, brewUse);
                }
            });

            mCurrentIngredientView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Resets the service timer for this brew use to the current step's minutes.
                    timerService.resetTimer(getActivity(), currentIngredientTime, brewUse);
                    return true;
                }
            });

            // Each fragment adds its own listener to the shared pager, so one page change re-sorts
            // the shared list once per fragment. No ingredient is set here, so each card keeps its
            // current step.
            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    System.out.println("onpageselected");
                    setIngredientSorting(position, false);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            return rootView;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            //restore saved fragment state
            if(savedInstanceState != null) {
                // Restores the fragment's own step time, filtered list and time text; the shared
                // index comes back through the activity instead.
                currentIngredientTime = savedInstanceState.getInt(STATE_CURRENT_INGREDIENT_TIME);
                mCurrentIngredients = (ArrayList<Ingredient>) savedInstanceState.getSerializable(STATE_CURRENT_INGREDIENTS);
                timeString = savedInstanceState.getString(STATE_TIMESTRING);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt(STATE_CURRENT_INGREDIENT_TIME, currentIngredientTime);
            outState.putSerializable(STATE_CURRENT_INGREDIENTS, mCurrentIngredients);
            // Always stores "00:00", so after recreation the time text starts at zero, not at the
            // last shown value.
            outState.putString(STATE_TIMESTRING, "00:00");
        }

        /**
         * Sorts the ingredient list for the selected page (mash or boil) and refreshes the
         * list headers. Optionally sets the current ingredient afterwards.
         */
        private void setIngredientSorting(int position, boolean setIngredient) {
            System.out.println("setingredientsorting " + position + " " + mCurrentPage);
            mCurrentPage = position;

            // Page 0 sorts with the descending brew-use comparator and any other page with the
            // ascending one. Header positions are recomputed after each sort because the order the
            // adapter shows has changed.
            if (position == 0) {
                //MASH TAB
                Collections.sort(mIngredients, Ingredient.getComparator(Ingredient.SortParameter.BREWUSE_DEC));
                mAdapter.setHeaderPositions();
                mAdapter.notifyDataSetChanged();
            } else {
                //BOIL TAB
                Collections.sort(mIngredients, Ingredient.getComparator(Ingredient.SortParameter.BREWUSE_ASC));
                mAdapter.setHeaderPositions();
                mAdapter.notifyDataSetChanged();
            }

            if (setIngredient) {
                setCurrentIngredient(currentIngredientIndex);
            }
        }

        /**
         * Method to set the Current ingredient which will be used by the timerService to start
         * a timer.
         *
         * @param index Index of the current ingredient in the mCurrentIngredients ArrayList.
         */
        protected void setCurrentIngredient(int index) {
            System.out.println("Set current INgredient " + index + " " + brewUse + " ");
            // When the recipe has nothing of this brew use, the card and its fields are left
            // unchanged.
            if (mRecipe.getIngredientsByType(brewUse.toString()).size() > 0) {
                mCurrentIngredientTime.setVisibility(View.VISIBLE);
                mChronometer.setVisibility(View.VISIBLE);
                // Filtering the freshly sorted shared list means the step order here follows the
                // last sort.
                mCurrentIngredients = getIngredientsByType(mIngredients, brewUse.toString());
                System.out.println(" ingredients " + mCurrentIngredients.toString() + " " + index + " " + brewUse);

                // An index at or past the end only shows zero on the chronometer;
                // currentIngredientTime keeps its old value.
                if (mCurrentIngredients.size() > index) {
                    System.out.println("brewuse " + brewUse);
                    // A mash step is timed for its own minutes. The minutes are multiplied by
                    // 60000 to get milliseconds, so 45 becomes 2,700,000 ms and is shown as
                    // "45:00".
                    if (brewUse.equals(Timer.Use.MASH)) {
                        System.out.println("setting mash timer");
                        currentIngredientTime = mCurrentIngredients.get(index).getTime();
                        System.out.println("set MASH currentingredienttime " + currentIngredientTime);
                        mCurrentIngredientName.setText(getText(R.string.mash));
                        mCurrentIngredientTime.setText(Integer.toString(mCurrentIngredients.get(index).getTime()));
                        mChronometer.setText(buildTimerString(mCurrentIngredients.get(index).getTime() *60000));
                    } else {
                        // A boil step is timed for the gap to the next addition, while the time
                        // view shows the addition's own time. Example: boil times 60, 45, 15 at
                        // index 0 give a 15-minute timer and show 60.
                        mChronometer.setText(buildTimerString(getTime(mCurrentIngredients, index)*60000));
                        mCurrentIngredientName.setText(mCurrentIngredients.get(index).getName());
                        mCurrentIngredientTime.setText(Integer.toString(mCurrentIngredients.get(index).getTime()));

                        currentIngredientTime = getTime(mCurrentIngredients, index);
                        System.out.println("set notpreboil currentingredienttime " + currentIngredientTime);
                    }
                } else {
                    System.out.println("setting chronometer to 00:00");
                    mChronometer.setText(getText(R.string.time_zero));
                }
            }
        }

        /**
         * Returns the minutes from this addition until the next, later addition. Example: times
         * [60, 60, 15, 5] give 0 at index 0, as the next addition is at the same time, and
         * 60 - 15 = 45 at index 1. The last entry returns its own time. If no later entry has a
         * smaller time, the result is 0.
         */
        public int getTime(ArrayList<Ingredient> ingredients, int index) {
            int i = 0;
            if (ingredients.size() >= index + 2) {
                // When the next entry has the same time the step is 0 minutes long; otherwise it
                // is this time minus the next smaller time found by getNextIngredientTime.
                i = ingredients.get(index + 1).getTime() == ingredients.get(index).getTime() ? 0
                        : ingredients.get(index).getTime() - getNextIngredientTime(ingredients, index);
                System.out.println("second if " + i + " " + ingredients.get(index).getName() + " " + getNextIngredientTime(ingredients, index) + " " + ingredients.get(index+1).getTime() + " " + ingredients.get(index+1).getTime());
            } else {
                // The last entry gets its own time.
                i = (ingredients.get(index).getTime() != 0) ? ingredients.get(index).getTime() : 0;
                System.out.println(" else " + i);
            }
            return i;
        }

        /**
         * Scans forward from index and returns the first time smaller than the entry at index. If
         * there is none, it returns that entry's own time. Example: times 60, 60, 15, 5 at index 0
         * return 15.
         */
        public int getNextIngredientTime(ArrayList<Ingredient> ingredients, int index) {
            int time = ingredients.get(index).getTime();
            for (int i = index; i < ingredients.size(); i++) {
                if (ingredients.get(i).getTime() < time) {
                    time = ingredients.get(i).getTime();
                    break;
                }
            }
            return time;
        }


        /**
         * Moves to the index the service holds once its timer has finished.
         */
        public void onTimerComplete() {
            onTimerComplete(timerService.getIngredientIndex());
        }

        /**
         * Shows the ingredient at index, the next one to add, or the stage as complete.
         */
        private void onTimerComplete(int index) {
            System.out.println("ontimercomplete index before " + currentIngredientIndex);
            // The index is stored before setCurrentIngredient so the card and
            // currentIngredientTime reflect the new step.
            currentIngredientIndex = index;
            System.out.println("ontimercomplete index after " + currentIngredientIndex);
            setCurrentIngredient(currentIngredientIndex);
            System.out.println("currentingredientindex ontimercomplete " + currentIngredientIndex + " " + mCurrentIngredients.size());
            // While a step remains, the service timer is set to that step's minutes, ready for the
            // next tap.
            if (mCurrentIngredients.size() > currentIngredientIndex) {
                timerService.setTimer(currentIngredientTime, brewUse);

            }
            // An index equal to the list size means the stage is finished. Example: three boil
            // entries and index 3 zero the timer, show the completion text and hide both time
            // views. An index beyond the size takes neither branch.
            if (mCurrentIngredients.size() == currentIngredientIndex) {
                timerService.setTimer(0, brewUse);
                String s = brewUse.equals(Timer.Use.MASH) ? getString(R.string.mash_complete) : getString(R.string.boil_complete);
                mCurrentIngredientName.setText(s);
                mCurrentIngredientTime.setVisibility(View.INVISIBLE);
                mChronometer.setVisibility(View.INVISIBLE);
                //reset the currentIndex so it doesn't get stuck at init value
                currentIngredientIndex = 0;
            }
        }


        /**
         * Init and Reset broadcasts carry the new time in milliseconds, which is shown directly.
         */
        public void onTimerInit(long newTime) {
            updateChronometer(buildTimerString(newTime));
        }

        public void onTimerStart() {
        }

        public void onTimerReset(long newTime) {
            updateChronometer(buildTimerString(newTime));
        }

        public void onTimerPause() {
        }

        /**
         * Each tick formats the remaining milliseconds, refreshes the per-ingredient countdowns in
         * the list and updates the card.
         */
        public void onTimerUpdate(long updatedTime) {
            timeString = buildTimerString(updatedTime);
            updateIngredients(updatedTime);
            updateChronometer(timeString);
        }


        /**
         * Only broadcasts whose "use" extra matches this fragment's brew use are handled, so the
         * mash and boil cards ignore each other. A missing "time" extra reads as 0.
         */
        private BroadcastReceiver br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Timer.Use use = (Timer.Use) intent.getSerializableExtra("use");
                Timer.Action action = (Timer.Action) intent.getSerializableExtra("action");
                long updatedTime = intent.getLongExtra("time", 0);
                if (brewUse.equals(use)) {
                    switch (action) {
                        case Init:
                            onTimerInit(updatedTime);
                            break;
                        case Start:
                            onTimerStart();
                            break;
                        case Update:
                            onTimerUpdate(updatedTime);
                            break;
                        case Pause:
                            onTimerPause();
                            break;
                        case Reset:
                            onTimerReset(updatedTime);
                            break;
                        case Complete:
                            onTimerComplete();
                            break;
                        default:
                            break;
                    }
                }
            }
        };


        /**
         * Converts milliseconds to minutes and zero-padded seconds, with fractional seconds
         * dropped and no upper limit on minutes. Example: 2,725,500 ms is 2725 s, which gives
         * "45:25".
         */
        public static String buildTimerString(long time) {
            int seconds = (int) (time / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;
            return minutes + ":" + String.format(Locale.getDefault(), "%02d", seconds);
        }

        public void updateChronometer(String timeString) {
            mChronometer.setText(timeString);
        }

        /**
         * For each entry after the current step whose time is smaller than the current step's
         * time, the countdown is the remaining time plus the minutes between the next smaller time
         * and that entry's time. Example: steps 60, 45, 15 with 5 minutes left give 45 a countdown
         * of 5:00 and 15 a countdown of 35:00. All other entries show 0:00.
         */
        public void updateIngredients(long updatedTime) {

            for (Ingredient i : mCurrentIngredients) {
                long ingredientTimeDifference = 0;
                // indexOf returns the first equal element, so the position used is that of the
                // first match in the list.
                if (mCurrentIngredients.indexOf(i) > currentIngredientIndex) {

                    if ( mCurrentIngredients.get(mCurrentIngredients.indexOf(i)).getTime() < mCurrentIngredients.get(currentIngredientIndex).getTime()
                            && mCurrentIngredients.indexOf(i) > 0) {
                        ingredientTimeDifference = updatedTime + ((getNextIngredientTime(mCurrentIngredients, currentIngredientIndex) * 60000) - (mCurrentIngredients.get(mCurrentIngredients.indexOf(i)).getTime() * 60000));

                    }
                }
                // The string is set on the ingredient objects themselves, so the RecyclerView
                // shows the new countdowns after the notify below.
                i.setTimerString(buildTimerString(ingredientTimeDifference));
            }
            mAdapter.notifyDataSetChanged();
        }

        /**
         * BOIL keeps Hop and Misc instances, which includes the start-of-boil entry. MASH keeps
         * Grain instances whose type is "Grain" or "Adjunct". Any other type gives an empty list.
         * The local list shadows the static field of the same name, so the shared list is not
         * changed.
         */
        public ArrayList<Ingredient> getIngredientsByType(ArrayList<Ingredient> ingredients, String type) {
            ArrayList<Ingredient> mIngredients = new ArrayList<>();
            if (type.equals(Timer.Use.BOIL.toString())) {
                for (Ingredient i : ingredients) {
                    if (i instanceof Hop || i instanceof Misc) {
                        mIngredients.add(i);
                    }
                }
            } else if (type.equals(Timer.Use.MASH.toString())) {
                for (Ingredient i : ingredients) {
                    if (i instanceof Grain) {
                        if (i.getType().equals("Grain") || i.getType().equals("Adjunct")) {
                            mIngredients.add(i);
                        }
                    }
                }
            }
            return mIngredients;
        }
    }

    /**
     * Builds a new card fragment for each position, with the brew use passed as the "brewUse"
     * argument that the fragment reads in onCreate.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Timer.Use use = (position == 0) ? Timer.Use.MASH : Timer.Use.BOIL;
            Fragment cardSliderPageFragment = new CardSlidePageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("brewUse", use);
            cardSliderPageFragment.setArguments(bundle);
            return cardSliderPageFragment;
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }

    }

    /**
     * Shown only the first time: the preference defaults to true and is set to false on every
     * call, whether or not the dialog was shown.
     */
    private void displayOverviewDialog() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BrewTimerActivity.this);
        boolean showOverview = preferences.getBoolean("show_brewtimer_overview", true);

        if (showOverview) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BrewTimerActivity.this);
            builder.setTitle("OverView of BrewTimer.");
            builder.setMessage("This brewtimer is split into two sections. The Mash, " +
                    "and the Boil. The card at the top can be swiped to the left, to switch from the mash view " +
                    "to the boil view. You will notice that the current ingredients will come to the top. You can tap on the card" +
                    " to start the timer. Tap on it again to pause. If you long press the card, it will reset the timer.");
            builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        //Update the preference
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("show_brewtimer_overview", false);
        editor.apply();
    }

    /**
     * Offered when the bound service is already timing another recipe. Cancel closes this screen.
     * Reset unbinds, stops the service and binds again, so mConnection receives a new service with
     * no recipe.
     */
    private void showDifferentRecipeAlertDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(BrewTimerActivity.this);
        builder.setTitle("Timer Already Running.");
        builder.setMessage("A Timer is already running for recipe " + timerService.getCurrentRecipe() + ".\nWould you like to RESET the timer, or Cancel this operation?");
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });

        builder.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unbindService(mConnection);
                stopService(serviceIntent);
                bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * A synthetic Misc entry timed for the whole boil. Its name is what preboilIngredientExists
     * matches on.
     */
    public Ingredient getPreboilIngredient(int time) {
        Misc preboilIngredient = new Misc();
        preboilIngredient.setName(getString(R.string.start_boil));
        preboilIngredient.setTime(time);
        preboilIngredient.setBrewUse(Timer.Use.BOIL);
        return preboilIngredient;
    }

    /**
     * Largest time among BOIL entries of the shared list, or 0 when there are none, in which case
     * any positive recipe boil time gets the start-of-boil entry.
     */
    public int getLargestBoilTime() {
        int largestBoilTime = 0;
        for (Ingredient i : mIngredients) {
            if (i.getBrewUse().equals(Timer.Use.BOIL)) {
                if (i.getTime() > largestBoilTime) {
                    largestBoilTime = i.getTime();
                }
            }
        }
        return largestBoilTime;
    }

    /**
     * Matches by the localized start-of-boil name, so any ingredient with that name counts.
     */
    public boolean preboilIngredientExists() {
        boolean preboil = false;
        for (Ingredient i : mIngredients) {
            if (i.getName().equals(getString(R.string.start_boil))) {
                preboil = true;
            }
        }
        return preboil;
    }



    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            Log.e("TimerService", "Connected");
            TimerService.TimerBinder b = (TimerService.TimerBinder) binder;
            timerService = b.getService();
            // A different recipe name only triggers the dialog when it is non-empty, so a service
            // with an empty recipe name is used as is.
            if (!timerService.getCurrentRecipe().equals(mRecipe.getName()) && !timerService.getCurrentRecipe().isEmpty()) {
                showDifferentRecipeAlertDialog();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.e("TimerService", "Disconnected");
            // Cleared so the fragments no longer hold a service that has gone away.
            timerService = null;
        }
    };
}
