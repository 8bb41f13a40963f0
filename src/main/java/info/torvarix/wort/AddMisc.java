/*
 * Lets the user pick a miscellaneous ingredient from the misc table, or define a custom one, and
 * returns the picks to the activity that started it. onCreate binds misc_data to the list adapter
 * and starts createMiscListTask, which reads the rows off the main thread and refills the adapter
 * when it is done. Header taps set up in onResume re-sort misc_data in place. A row tap or the
 * custom menu item opens AddMiscDialog, which reports back through onIngredientDialogFinish. Each
 * finished dialog appends to mMiscs and replaces the result, so several ingredients can be
 * collected before the activity closes.
 */
package info.torvarix.wort;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import info.torvarix.wort.Misc.SortParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AddMisc extends AppCompatActivity implements IngredientDialogListener {

	/**
	 * Backing list handed to the adapter; header sorts reorder it in place and then notify the
	 * adapter.
	 */
	ArrayList<Misc> misc_data = new ArrayList<>();
	MiscAdapter adapter;
	ListView listview;
	/**
	 * Accumulates every ingredient confirmed through the dialog and is sent whole as the result
	 * after each one.
	 */
	ArrayList<Misc> mMiscs = new ArrayList<>();
	String caller="AddMisc";

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_misc);
		listview = (ListView) findViewById(R.id.misclist);
		adapter = new MiscAdapter(this,R.layout.misc_row,misc_data);
		listview.setAdapter(adapter);
		// The icon is chosen by the app-wide color index held in MainActivity.color.
		getSupportActionBar().setIcon(Constant.mIconIds[MainActivity.color].intValue());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Pick Miscellaneous Ingredient");
		// The list starts empty and is filled only once the background query completes.
		new createMiscListTask().execute(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.add_custom,menu);
		return true;
	}

	public void showEditDialog(Misc misc) {
		FragmentManager fm = getSupportFragmentManager();
		Bundle b = new Bundle();
		// AddMiscDialog.onCreateDialog reads back the keys "new misc" and "caller"; "AddMisc" is
		// not "modifyIngredient", so the dialog takes its new-item path.
		b.putParcelable("new misc", misc);
		b.putString("caller", "AddMisc");
		AddMiscDialog editNameDialog = new AddMiscDialog();
		editNameDialog.setArguments(b);
		editNameDialog.show(fm, "Misc_Spec");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnVal = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.add_custom:
			caller+="_custom";
			// Opens the dialog with a blank Misc instead of a list row.
			showEditDialog(new Misc());
			break;
		default:
			returnVal = super.onOptionsItemSelected(item);
			break;
		}
		return returnVal;
	}

	@Override
	public void onIngredientDialogFinish(Ingredient ingredient) {
		// Called by the dialog after a successful add; the cast holds because the dialog passes
		// back the Misc it built or edited.
		mMiscs.add((Misc)ingredient);
		Intent returnIntent = new Intent();
		returnIntent.putExtra("misc", mMiscs);
		// The result is replaced on every add without finishing, so if two items are added, the
		// caller receives both in one list when the user leaves.
		setResult(Activity.RESULT_OK, returnIntent);
	}

	@Override
	protected void onResume() {	
		super.onResume();	
		// Listeners are attached again on each resume; setting a listener replaces the previous
		// one, so they do not stack.
		TextView name = (TextView) findViewById(R.id.misc_header_name);
		TextView type = (TextView) findViewById(R.id.misc_header_type);
		TextView use = (TextView) findViewById(R.id.misc_header_use);
		name.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Sorting misc_data changes what the list shows only after notifyDataSetChanged.
				Comparator<Misc> cp = Misc.getComparator(SortParameter.NAME_ASC);
				Collections.sort(misc_data,cp);
				adapter.notifyDataSetChanged();
			}
		});
		type.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Comparator<Misc> cp = Misc.getComparator(SortParameter.TYPE_ASC);
				Collections.sort(misc_data,cp);
				adapter.notifyDataSetChanged();
			}
		});
		use.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Comparator<Misc> cp = Misc.getComparator(SortParameter.USE_ASC);
				Collections.sort(misc_data,cp);
				adapter.notifyDataSetChanged();
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// position indexes misc_data directly, which matches the displayed order because
				// header sorts reorder that same list before notifying the adapter.
				Misc item = misc_data.get(position);
				if(item!=null){
					showEditDialog(item);
				}
			}
		});
	}

    /**
     * Runs the query on a background thread using the passed Context, then hands the rows to
     * onPostExecute on the main thread.
     */
    public class createMiscListTask extends AsyncTask<Context, String, ArrayList<Misc>> {
		@Override
		protected ArrayList<Misc> doInBackground(Context... params) {
			DataBaseHelper myDbHelper = DataBaseHelper.getInstance(params[0]);
			// Rows arrive alphabetical by name; only name, type and use are read, so the builder
			// chain leaves the other Misc fields unset.
			Cursor cursor = myDbHelper.getReadableDatabase().rawQuery("select * from misc order by name", null);
	        ArrayList<Misc> miscs = new ArrayList<>();
			try { 				
				while (cursor.moveToNext()) {
					Misc mItem = Misc.builder()						
						    .name(cursor.getString(cursor.getColumnIndex("name")))
						    .type(cursor.getString(cursor.getColumnIndex("type")))
						    .use(cursor.getString(cursor.getColumnIndex("use")))
						    .build();
					miscs.add(mItem);
				}
			} finally {
				// Closing in finally releases the cursor even if a column lookup throws.
				cursor.close();
			}
			return miscs;
		}

		@Override
		protected void onPostExecute(ArrayList<Misc> result) {
			super.onPostExecute(result);
			// Clearing first means that running the task again replaces the list instead of
			// duplicating it.
			adapter.clear();
			adapter.addAll(result);
		}
	
    }
    
}
