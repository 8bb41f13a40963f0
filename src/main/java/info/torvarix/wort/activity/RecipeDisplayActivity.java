/*
 * Shows one injected Recipe read-only and can export that screen as a one-page PDF to share.
 * onCreate binds the recipe to the layout, reveals the optional mash and notes sections, and sets
 * up a list for each non-empty ingredient group. The export menu item goes through
 * initFileCreation. That method either calls createPdf at once or asks for storage write
 * permission, and onRequestPermissionsResult calls createPdf once access is granted. createPdf
 * renders the on-screen recipeView as it is drawn at that moment, so the view must already be laid
 * out.
 */
package info.torvarix.wort.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import info.torvarix.wort.ApplicationWort;
import info.torvarix.wort.Constant;
import info.torvarix.wort.R;
import info.torvarix.wort.Recipe;
import info.torvarix.wort.adapter.GrainRecyclerAdapter;
import info.torvarix.wort.adapter.HopRecyclerAdapter;
import info.torvarix.wort.adapter.MiscRecyclerAdapter;
import info.torvarix.wort.adapter.YeastRecyclerAdapter;
import info.torvarix.wort.databinding.RecipeViewBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

@TargetApi(19)
public class RecipeDisplayActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback{

	/**
	 * Generated binding for recipe_view; showMashAttributes, displayNotes and createPdf all act on
	 * views reached through it.
	 */
	RecipeViewBinding binding;

	/**
	 * Set by the Dagger component in onCreate; every later step reads it.
	 */
	@Inject
	Recipe recipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		((ApplicationWort)getApplication()).getNetComponent().inject(this);

		// Injection has to run before this, because setRecipe and every check below read the
		// recipe field.
		binding = DataBindingUtil.setContentView(this, R.layout.recipe_view);

		binding.setRecipe(recipe);
		setSupportActionBar(binding.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Mash rows are made visible for any type other than exactly "Extract"; the comparison is
		// case-sensitive.
		if(!recipe.getType().equals("Extract")){
			showMashAttributes();
		}

		if(!recipe.getNotes().isEmpty()){
			displayNotes();
		}

		// Each ingredient list is wired to an adapter only when it has entries, so an empty group
		// leaves its RecyclerView with no adapter or layout manager.
		if(recipe.getFermentableIngredients().size() > 0){
			setUpFermentableRecyclerView();
		}
		if(recipe.getHops().size() > 0){
			setUpHopRecyclerView();
		}
		if(recipe.getMisc().size() > 0){
			setUpMiscRecyclerView();
		}
		if (recipe.getYeast().size() > 0){
			setUpYeastRecyclerView();
		}
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu){
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.recipe_display, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item){

		// Home closes the screen; export_text starts the permission check that leads to createPdf.
		switch(item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			case R.id.export_text:
				initFileCreation();
			default:
				return super.onOptionsItemSelected(item);

		}
	}

	private void setUpFermentableRecyclerView(){
		RecyclerView fermentablesList = (RecyclerView) findViewById(R.id.fermentable_recyclerView);
		fermentablesList.hasFixedSize();
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		fermentablesList.setLayoutManager(mLayoutManager);
		System.out.println("Grain " + recipe.getFermentableIngredients().size());
		GrainRecyclerAdapter adapter = new GrainRecyclerAdapter(recipe.getFermentableIngredients(), R.layout.text_recipe_fermentable_row, null);
		fermentablesList.setAdapter(adapter);
	}
	private void setUpHopRecyclerView(){
		RecyclerView hopList = (RecyclerView) findViewById(R.id.hop_recyclerView);
		hopList.hasFixedSize();
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		hopList.setLayoutManager(mLayoutManager);
		HopRecyclerAdapter adapter = new HopRecyclerAdapter(recipe.getHops(), R.layout.text_recipe_hop_row);
		hopList.setAdapter(adapter);
	}
	private void setUpMiscRecyclerView(){
		RecyclerView miscList = (RecyclerView) findViewById(R.id.misc_recyclerView);
		miscList.hasFixedSize();
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		miscList.setLayoutManager(mLayoutManager);
		MiscRecyclerAdapter adapter = new MiscRecyclerAdapter(recipe.getMisc(), R.layout.text_recipe_misc_row);
		miscList.setAdapter(adapter);
	}

	private void setUpYeastRecyclerView(){
		RecyclerView yeastList = (RecyclerView) findViewById(R.id.yeast_recyclerView);
		yeastList.hasFixedSize();
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		yeastList.setLayoutManager(mLayoutManager);
		YeastRecyclerAdapter adapter = new YeastRecyclerAdapter(recipe.getYeast(), R.layout.text_recipe_yeast_row);
		yeastList.setAdapter(adapter);
	}

	private void showMashAttributes(){
		binding.mashHeader.setVisibility(View.VISIBLE);
		binding.mashTypeHeader.setVisibility(View.VISIBLE);
		binding.mashWaterHeader.setVisibility(View.VISIBLE);
		binding.mashStepsHeader.setVisibility(View.VISIBLE);
		binding.mashTempsHeader.setVisibility(View.VISIBLE);

		binding.mashTypeValue.setVisibility(View.VISIBLE);
		binding.mashWaterValue.setVisibility(View.VISIBLE);
		binding.mashStepsValue.setVisibility(View.VISIBLE);
		binding.mashTempValue1.setVisibility(View.VISIBLE);

		// The step count decides how many temperature rows show: 0 shows one, 1 shows two, 2 shows
		// three.
		if(recipe.getSteps() > 0){
			binding.mashTempValue2.setVisibility(View.VISIBLE);
		}
		if(recipe.getSteps() == 2){
			binding.mashTempValue3.setVisibility(View.VISIBLE);
		}
	}

	private void displayNotes(){
		binding.notesHeader.setVisibility(View.VISIBLE);
		binding.notesValue.setVisibility(View.VISIBLE);
	}

	/**
	 * The request code here must match the case in onRequestPermissionsResult, which calls createPdf
	 * once access is granted.
	 */
	public void initFileCreation(){
		//	Check for permissions
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED){

			//	Permission is not granted, so request it
			ActivityCompat.requestPermissions(
					this,
					new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
					Constant.REQUEST_EXTERNAL_STORAGE);
		}else {
			Log.e("recipedisplay", "permssiongranted");
			// With permission already held, the PDF is built at once and no callback is involved.
			createPdf();
		}
	}


	/**
	 * Draws recipeView onto a single A4 page, writes it to external storage and opens a share
	 * chooser for the file.
	 */
	public void createPdf() {
		PrintAttributes printAttrs = new PrintAttributes.Builder()
				.setColorMode(PrintAttributes.COLOR_MODE_COLOR)
				.setMediaSize(PrintAttributes.MediaSize.ISO_A4)
				.setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
		PrintedPdfDocument document = new PrintedPdfDocument(this, printAttrs);
		View con = binding.recipeView;
		int docY = document.getPageHeight();
		int docX = document.getPageWidth();
		int viewY = con.getHeight();
		int viewX = con.getWidth();
		// Each axis is scaled on its own to fill the page, so the aspect ratio is not kept: a 1200
		// by 2000 view on a 600 by 800 page gives 0.5 and 0.4.
		float scaleX = (float) docX/viewX;
		float scaleY = (float) docY/viewY;
		PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(docX, docY, 1).create();
		PdfDocument.Page page = document.startPage(pageInfo);
		Canvas draw = page.getCanvas();

		// The scale must be set on the canvas before the view draws, so that the whole view fits
		// inside the one page.
		draw.scale(scaleX, scaleY);
		binding.recipeView.draw(draw);
		document.finishPage(page);
		Uri fileUri;
		try{
			// The recipe name, its slashes replaced, becomes the file name, so exporting a recipe
			// with the same name overwrites the earlier file.
			File f = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/" + recipe.getName().replaceAll("/", "_") + ".pdf");
			FileOutputStream fos = new FileOutputStream(f);
			// writeTo needs the page finished above; PdfDocument rejects writing while a page is
			// still open.
			document.writeTo(fos);
			document.close();
			fos.close();
			// The authority must match the FileProvider the app declares; getUriForFile throws
			// IllegalArgumentException when the file lies outside that provider's configured
			// paths.
			fileUri = FileProvider.getUriForFile(
					this,
					"info.torvarix.wort.provider.PDFFileProvider",
					f);
		}catch(IOException e){
			e.printStackTrace();
			// A write failure ends the export with an unchecked exception, so no share intent is
			// sent.
			throw new RuntimeException("Error generating file", e);
		}

		// The content URI travels in EXTRA_STREAM with the PDF MIME type, so receiving apps can
		// read it as an attachment.
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/pdf");
		intent.putExtra(Intent.EXTRA_STREAM,
				fileUri);

		startActivity(Intent.createChooser(intent, ""));
	}
	@Override
	public void onRequestPermissionsResult(
			int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case Constant.REQUEST_EXTERNAL_STORAGE:
				// An empty grantResults means the request was interrupted, and it is handled like
				// a denial, showing the snackbar.
				if (grantResults.length > 0
						&& grantResults[0]
						== PackageManager.PERMISSION_GRANTED) {

					createPdf();
				} else {
					Log.i("RecipeDisplayDialog", "WritePDF Denied");
					Snackbar.make(binding.recipeView, getText(R.string.need_write_permission), Snackbar.LENGTH_LONG).show();
				}
		}
	}
}
