/*
 * Lists hops read from the hoplist table and lets the user pick one, or add a custom one, through
 * AddHopDialog. A background task loads the rows into the adapter, whose backing list is hop_data,
 * and tapping a header sorts that list in place. Each hop the dialog returns through
 * onIngredientDialogFinish is appended to mHops, and the whole list is set as this activity's
 * result under "hops".
 */
package info.torvarix.wort;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AddHops extends AppCompatActivity implements IngredientDialogListener{

    ListView listview;
    /**
     * Backing list of the adapter. ArrayAdapter keeps and changes the list it is given, so addAll
     * in onPostExecute fills this list, and sorting it reorders the rows shown.
     */
    ArrayList<Hop> hop_data = new ArrayList<>();
    String caller;
    /**
     * Hops confirmed while this activity lives. It only grows, so the result holds every hop added
     * so far.
     */
    ArrayList<Hop> mHops = new ArrayList<>();

    HopAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_hops);

        getSupportActionBar().setIcon(Constant.mIconIds[MainActivity.color]);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle("Pick Hop");

        // The launching intent must carry extras. Its caller tag is forwarded to every dialog,
        // where it selects whether the hop is built new or updated.
        caller = getIntent().getExtras().getString("caller");

        listview = (ListView) findViewById(R.id.hopslist);

        adapter = new HopAdapter(this, R.layout.hop_row, hop_data);
        listview.setAdapter(adapter);

        new createHopListTask().execute(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.add_custom, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean retVal;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retVal = true;
                break;
            case R.id.add_custom:
                // The dialog uploads hops whose caller contains "custom". The suffix goes to this
                // custom hop's dialog only, so later list picks go without it.
                String listCaller = caller;
                caller += "_custom";
                showEditDialog(new Hop());
                caller = listCaller;
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    public void showEditDialog(Hop hop) {
        FragmentManager fm = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putParcelable("new hop", hop);
        // The bundle captures caller's value at this call, which is why the menu handler can
        // restore it right after.
        bundle.putString("caller", caller);
        AddHopDialog editNameDialog = new AddHopDialog();
        editNameDialog.setArguments(bundle);
        editNameDialog.show(fm, "Hops_Spec");
    }

    @Override
    public void onIngredientDialogFinish(Ingredient ingredient) {
        // Each confirmed hop replaces the result intent with the full list, so backing out after
        // two adds returns both. If no hop was added, setResult is never called and the activity
        // keeps its default cancelled result.
        mHops.add((Hop)ingredient);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("hops", mHops);
        setResult(RESULT_OK, returnIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Listeners are set again on every resume and replace the earlier ones. Each header sorts
        // hop_data ascending by its field and then tells the adapter to redraw.
        TextView name = (TextView) findViewById(R.id.hop_header_name);
        TextView type = (TextView) findViewById(R.id.hop_header_type);
        TextView alpha = (TextView) findViewById(R.id.hop_header_alpha);

        name.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                Comparator<Hop> cp = Hop.getComparator(Hop.SortParameter.NAME_ASC);
                Collections.sort(hop_data, cp);
                adapter.notifyDataSetChanged();
            }
        });

        type.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                Comparator<Hop> cp = Hop.getComparator(Hop.SortParameter.TYPE_ASC);
                Collections.sort(hop_data, cp);
                adapter.notifyDataSetChanged();
            }
        });

        alpha.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                Comparator<Hop> cp = Hop.getComparator(Hop.SortParameter.ALPHA_ASC);
                Collections.sort(hop_data, cp);
                adapter.notifyDataSetChanged();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, final View view, int position, long id) {
                // The adapter's rows are hop_data itself, so position points to the same hop even
                // after sorting.
                Hop item = hop_data.get(position);
                showEditDialog(item);
            }
        });
    }

    public class createHopListTask extends AsyncTask<Context, String, ArrayList<Hop> > {

        @Override
        protected ArrayList<Hop> doInBackground(Context... contexts) {
            ArrayList<Hop> hops = new ArrayList<>();
            // Runs off the main thread. Rows come back ordered by name, and only name, alpha and
            // type are read.
            DataBaseHelper myDbHelper = DataBaseHelper.getInstance(contexts[0]);

            SQLiteDatabase db =  myDbHelper.getReadableDatabase();
            Cursor dbcursor = db.rawQuery("select * from hoplist order by name", null);

            try {
                while (dbcursor.moveToNext()) {
                    // Alpha is stored as text and parsed here. A value Float.parseFloat rejects
                    // throws NumberFormatException and ends the loop.
                    Hop dh = Hop.builder()
                            .name(dbcursor.getString(dbcursor.getColumnIndex("name")))
                            .alpha(Float.parseFloat(dbcursor.getString(dbcursor.getColumnIndex("alpha"))))
                            .type(dbcursor.getString(dbcursor.getColumnIndex("type")))
                            .build();
                    hops.add(dh);
                }
            } finally {
                // Closes the cursor even when building a hop throws.
                dbcursor.close();
            }
            return hops;
        }

        @Override
        protected void onPostExecute(ArrayList<Hop> result) {
            super.onPostExecute(result);
            // Runs on the main thread. addAll puts the rows into hop_data and notifies the list
            // view.
            adapter.addAll(result);
        }
    }
}
