/*
 * Builds and migrates the app's SQLite database of recipes, their ingredient rows and mash
 * settings. onCreate turns on foreign-key enforcement and then runs the schema statements kept in
 * a raw resource, executing each block of lines that ends in ");" as one statement. onUpgrade
 * walks a fixed sequence of steps. Most ask existsColumnInTable whether a column is present and,
 * if not, rename the table, create the new layout under the old name, copy rows across and drop
 * the renamed copy; a few run only for one exact target version. Later copies select columns that
 * earlier steps added, so the steps depend on running in the order written, and the class keeps no
 * state between calls beyond the database handle and Context it is given.
 */
package info.torvarix.wort;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Has only static members and constants, so callers never create an instance; the database handle
 * and Context are passed into each call instead of being stored.
 */
public class UserDatabase {
	/*
	 * The field DB_NAME will be used as the name of the database in the SQL
	 * system when it is initially created.
	 */
	public static final String DB_NAME = "userdb";

	/*
	 * The current version number of the database schema.
	 */
	public static final int DATABASE_VERSION = 54;

	/*
	 * The onCreate function will be used to actually create the database, as
	 * well as the tables inside, from the statements in the raw userdb resource.
	 */


	public static void onCreate(Context context,SQLiteDatabase database) {

		// Foreign-key enforcement is off by default on each SQLite connection, so it is switched
		// on before any table is made; without it the ON DELETE CASCADE clauses used by these
		// tables would not remove dependent rows.
		database.execSQL("PRAGMA foreign_keys=ON;");
        // A fresh database takes its whole layout from the raw userdb resource, while an existing
        // one reaches a layout only through the steps in onUpgrade.
        InputStream inputStream = context.getResources().openRawResource(R.raw.userdb);
        // InputStreamReader uses the platform default charset here, and readLine strips each line
        // terminator before the text is appended.
        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
        // Holds the lines of the statement being built; it is replaced with a new builder after
        // each execution so no text carries into the next statement.
        StringBuilder total = new StringBuilder();
        try {
            String line;
            // Lines are appended with nothing between them, so the resource must be laid out so
            // that joining its lines directly still gives valid SQL, for example by keeping a
            // keyword and the name after it on the same line.
            while ((line = r.readLine()) != null) {
                // a line ending in ");" closes the current statement
                if (line.endsWith(");")){
                  // replace changes every ");" on the line, not only the last one; "CREATE TABLE t
                  // (a TEXT);" becomes "CREATE TABLE t (a TEXT)", so execSQL receives the
                  // statement without its terminating semicolon.
                  line=line.replace(");", ")");
                    total.append(line);
                    // Statements run as soon as their closing line is read, so they execute in
                    // file order and a table must be created before any statement that refers to
                    // it; an SQL error throws out of onCreate, because only IOException is caught.
                    database.execSQL(total.toString());
                  total=new StringBuilder();
                }
                else{
                    // Lines that do not end in ");" only accumulate, so any text after the last
                    // such line is never executed.
                    total.append(line);
                }
            }
        }
        catch(IOException e)
        {
            // A read failure is only printed; statements already executed stay in the database and
            // onCreate returns normally.
            e.printStackTrace();
        }
	}

	
	/**
	 * Brings a database of an older layout up to the current one in place. Most steps test for a
	 * missing column instead of using oldVersion, so a step is skipped once its column exists;
	 * over a database that already has every column, only the blocks tied to an exact newVersion
	 * change anything.
	 */
	public static void onUpgrade(Context myContext,SQLiteDatabase db, int oldVersion,
								 int newVersion) {
		// Prints both versions to standard output, for example "******Database onupgrade running
		// 53|54"; oldVersion is read nowhere else in the method.
		System.out.println("******Database onupgrade running " + oldVersion + "|" + newVersion);
		/**
		 * Each step checks whether a column is missing and, if so, rebuilds
		 * the table with the new layout and copies the existing rows over,
		 * so the database never has to be deleted.
		 */

 
		if(!existsColumnInTable(db, "recipe", "brewdate")) {
			// Every rebuild follows this order: rename the live table out of the way, create the
			// new layout under the original name, copy the shared columns, then drop the renamed
			// copy. The added column, here brewdate, is not in the INSERT list, so it is NULL in
			// every copied row.
			db.execSQL("ALTER TABLE recipe RENAME TO recipeold");
			// TEXT only sets column affinity in SQLite, so old values are copied without any check
			// on their content, numbers being stored as their text form.
			db.execSQL("CREATE TABLE recipe (_id INTEGER PRIMARY KEY, name TEXT, type TEXT, boiltime TEXT, batchsize TEXT, preboil TEXT, efficiency TEXT, style TEXT, og TEXT, ibu TEXT, srm TEXT, abv TEXT, preboilvolume TEXT, preboilgravity TEXT, nkettlevolume TEXT, nog TEXT, nfg TEXT, notes TEXT, targetmashtemp TEXT, targetmashtemp2 TEXT, targetmashtemp3 TEXT, graintemp TEXT, brewdate TEXT)");
			// _id is copied, so ingredient and mash rows keep pointing at their recipes.
			db.execSQL("INSERT INTO recipe (_id,name,type,boiltime,batchsize,preboil,efficiency,style,og,ibu,srm,abv,preboilvolume,preboilgravity,nkettlevolume,nog,nfg,notes,targetmashtemp,targetmashtemp2,targetmashtemp3,graintemp) SELECT _id,name,type,boiltime,batchsize,preboil,efficiency,style,og,ibu,srm,abv,preboilvolume,preboilgravity,nkettlevolume,nog,nfg,notes,targetmashtemp,targetmashtemp2,targetmashtemp3,graintemp FROM recipeold");
			// Dropping recipeold also frees that name, which the next recipe step renames to
			// again; if it were left behind, that rename would fail.
			db.execSQL("DROP TABLE recipeold");
		}
		// This step's copy selects brewdate, a column only the previous step or a newer layout
		// supplies, and it adds fullwortboil, mashout and wortvolume together in one rebuild.
		if(!existsColumnInTable(db, "recipe", "fullwortboil")) {
			db.execSQL("ALTER TABLE recipe RENAME TO recipeold");
			db.execSQL("CREATE TABLE recipe (_id INTEGER PRIMARY KEY, name TEXT, type TEXT, boiltime TEXT, batchsize TEXT, preboil TEXT, efficiency TEXT, style TEXT, og TEXT, ibu TEXT, srm TEXT, abv TEXT, preboilvolume TEXT, preboilgravity TEXT, nkettlevolume TEXT, nog TEXT, nfg TEXT, notes TEXT, targetmashtemp TEXT, targetmashtemp2 TEXT, targetmashtemp3 TEXT, graintemp TEXT, brewdate TEXT, fullwortboil TEXT, mashout TEXT, wortvolume TEXT)");
			db.execSQL("INSERT INTO recipe (_id,name,type,boiltime,batchsize,preboil,efficiency,style,og,ibu,srm,abv,preboilvolume,preboilgravity,nkettlevolume,nog,nfg,notes,targetmashtemp,targetmashtemp2,targetmashtemp3,graintemp,brewdate) SELECT _id,name,type,boiltime,batchsize,preboil,efficiency,style,og,ibu,srm,abv,preboilvolume,preboilgravity,nkettlevolume,nog,nfg,notes,targetmashtemp,targetmashtemp2,targetmashtemp3,graintemp,brewdate FROM recipeold");
			db.execSQL("DROP TABLE recipeold");
		}
		if(!existsColumnInTable(db, "recipe", "units")) {
			db.execSQL("ALTER TABLE recipe RENAME TO recipeold");
			db.execSQL("CREATE TABLE recipe (_id INTEGER PRIMARY KEY, name TEXT, type TEXT, boiltime TEXT, batchsize TEXT, preboil TEXT, efficiency TEXT, style TEXT, og TEXT, ibu TEXT, srm TEXT, abv TEXT, preboilvolume TEXT, preboilgravity TEXT, nkettlevolume TEXT, nog TEXT, nfg TEXT, notes TEXT, targetmashtemp TEXT, targetmashtemp2 TEXT, targetmashtemp3 TEXT, graintemp TEXT, brewdate TEXT, fullwortboil TEXT, mashout TEXT, wortvolume TEXT, units TEXT)");
			// units is left out of this copy, so every row holds NULL until the UPDATE below binds
			// the saved Units preference, or "English" when none is saved, into all rows at once.
			db.execSQL("INSERT INTO recipe (_id,name,type,boiltime,batchsize,preboil,efficiency,style,og,ibu,srm,abv,preboilvolume,preboilgravity,nkettlevolume,nog,nfg,notes,targetmashtemp,targetmashtemp2,targetmashtemp3,graintemp,brewdate,fullwortboil,mashout,wortvolume) SELECT _id,name,type,boiltime,batchsize,preboil,efficiency,style,og,ibu,srm,abv,preboilvolume,preboilgravity,nkettlevolume,nog,nfg,notes,targetmashtemp,targetmashtemp2,targetmashtemp3,graintemp,brewdate,fullwortboil,mashout,wortvolume FROM recipeold");
			db.execSQL("DROP TABLE recipeold");
			// Recipes from before the units column were shown in the Units setting unconverted.
			db.execSQL("UPDATE recipe SET units = ?", new Object[] {PreferenceManager
					.getDefaultSharedPreferences(myContext).getString("Units", "English")});
		}
		if(!existsColumnInTable(db, "recipe", "mashthickness")) {
			db.execSQL("ALTER TABLE recipe RENAME TO recipeold");
			db.execSQL("CREATE TABLE recipe (_id INTEGER PRIMARY KEY, name TEXT, type TEXT, boiltime TEXT, batchsize TEXT, preboil TEXT, efficiency TEXT, style TEXT, og TEXT, ibu TEXT, srm TEXT, abv TEXT, preboilvolume TEXT, preboilgravity TEXT, nkettlevolume TEXT, nog TEXT, nfg TEXT, notes TEXT, targetmashtemp TEXT, targetmashtemp2 TEXT, targetmashtemp3 TEXT, graintemp TEXT, brewdate TEXT, fullwortboil TEXT, mashout TEXT, wortvolume TEXT, units TEXT, mashthickness TEXT)");
			// mashthickness stays NULL for every copied recipe; unlike units, no value is filled
			// in.
			db.execSQL("INSERT INTO recipe (_id,name,type,boiltime,batchsize,preboil,efficiency,style,og,ibu,srm,abv,preboilvolume,preboilgravity,nkettlevolume,nog,nfg,notes,targetmashtemp,targetmashtemp2,targetmashtemp3,graintemp,brewdate,fullwortboil,mashout,wortvolume,units) SELECT _id,name,type,boiltime,batchsize,preboil,efficiency,style,og,ibu,srm,abv,preboilvolume,preboilgravity,nkettlevolume,nog,nfg,notes,targetmashtemp,targetmashtemp2,targetmashtemp3,graintemp,brewdate,fullwortboil,mashout,wortvolume,units FROM recipeold");
			db.execSQL("DROP TABLE recipeold");
		}
		// for backwards compatibility, set the position for any pre-position ingredients to ingredientid
		if(!existsColumnInTable(db, "recipeGrain", "position")) {
			// INTEGER PRIMARY KEY makes ingredientid the rowid, so two old rows with the same
			// ingredientid cannot both be copied, and the plain INSERT below then aborts with a
			// constraint error.
			db.execSQL("ALTER TABLE recipeGrain RENAME TO recipeGrainold");
			db.execSQL("CREATE TABLE recipeGrain (ingredientid INTEGER PRIMARY KEY, amount TEXT, name TEXT, type TEXT, potential TEXT, srm TEXT, weight TEXT, position TEXT, FOREIGN KEY(ingredientid) REFERENCES ingredients(_id) ON DELETE CASCADE)");
			// An old row with ingredientid 17 gets position 17, stored as text because position is
			// a TEXT column.
			db.execSQL("INSERT INTO recipeGrain (ingredientid,amount,name,type,potential,srm,weight,position) SELECT ingredientid,amount,name,type,potential,srm,weight,ingredientid FROM recipeGrainold");
			db.execSQL("DROP TABLE recipeGrainold");
		}
		if(!existsColumnInTable(db, "recipeHop", "position")) {
			// Same rebuild as for recipeGrain with the hop columns; ibu, alpha, fwh and dryhop are
			// copied unchanged.
			db.execSQL("ALTER TABLE recipeHop RENAME TO recipeHopold");
			db.execSQL("CREATE TABLE recipeHop (ingredientid INTEGER PRIMARY KEY, amount TEXT, name TEXT, type TEXT, ibu TEXT, weight TEXT, hopboiltime TEXT, alpha TEXT, fwh TEXT, dryhop TEXT, position TEXT, FOREIGN KEY(ingredientid) REFERENCES ingredients(_id) ON DELETE CASCADE)");
			db.execSQL("INSERT INTO recipeHop (ingredientid,amount,name,type,ibu,weight,hopboiltime,alpha,fwh,dryhop,position) SELECT ingredientid,amount,name,type,ibu,weight,hopboiltime,alpha,fwh,dryhop,ingredientid FROM recipeHopold");
			db.execSQL("DROP TABLE recipeHopold");
		}
		if(!existsColumnInTable(db, "recipeMisc", "position")) {
			db.execSQL("ALTER TABLE recipeMisc RENAME TO recipeMiscold");
			db.execSQL("CREATE TABLE recipeMisc (ingredientid INTEGER PRIMARY KEY, amount TEXT, name TEXT, type TEXT, use TEXT, weight TEXT, position TEXT, FOREIGN KEY(ingredientid) REFERENCES ingredients(_id) ON DELETE CASCADE)");
			db.execSQL("INSERT INTO recipeMisc (ingredientid,amount,name,type,use,weight,position) SELECT ingredientid,amount,name,type,use,weight,ingredientid FROM recipeMiscold");
			db.execSQL("DROP TABLE recipeMiscold");
		}
		if(!existsColumnInTable(db, "recipeYeast", "position")) {
			db.execSQL("ALTER TABLE recipeYeast RENAME TO recipeYeastold");
			db.execSQL("CREATE TABLE recipeYeast (ingredientid INTEGER PRIMARY KEY, amount TEXT, name TEXT, type TEXT, manufacturer TEXT, id TEXT, form TEXT, position TEXT, FOREIGN KEY(ingredientid) REFERENCES ingredients(_id) ON DELETE CASCADE)");
			db.execSQL("INSERT INTO recipeYeast (ingredientid,amount,name,type,manufacturer,id,form,position) SELECT ingredientid,amount,name,type,manufacturer,id,form,ingredientid FROM recipeYeastold");
			db.execSQL("DROP TABLE recipeYeastold");
		}
		/**
		 * Rebuilds the ingredient tables so that their foreign keys to
		 * ingredients use ON DELETE CASCADE.
		 */
		if(newVersion == 42) {
			// Runs only when the target version is exactly 42, whatever the database already looks
			// like; for any other newVersion, DATABASE_VERSION included, the block is skipped.
			// Each copy sets position from ingredientid again, replacing any value the row already
			// had, so a row with ingredientid 8 and position 2 comes out with position 8.
			db.execSQL("ALTER TABLE recipeGrain RENAME TO recipeGrainold");
			db.execSQL("CREATE TABLE recipeGrain (ingredientid INTEGER PRIMARY KEY, amount TEXT, name TEXT, type TEXT, potential TEXT, srm TEXT, weight TEXT, position TEXT, FOREIGN KEY(ingredientid) REFERENCES ingredients(_id) ON DELETE CASCADE)");
			db.execSQL("INSERT INTO recipeGrain (ingredientid,amount,name,type,potential,srm,weight,position) SELECT ingredientid,amount,name,type,potential,srm,weight,ingredientid FROM recipeGrainold");
			db.execSQL("DROP TABLE recipeGrainold");
			db.execSQL("ALTER TABLE recipeHop RENAME TO recipeHopold");
			db.execSQL("CREATE TABLE recipeHop (ingredientid INTEGER PRIMARY KEY, amount TEXT, name TEXT, type TEXT, ibu TEXT, weight TEXT, hopboiltime TEXT, alpha TEXT, fwh TEXT, dryhop TEXT, position TEXT, FOREIGN KEY(ingredientid) REFERENCES ingredients(_id) ON DELETE CASCADE)");
			db.execSQL("INSERT INTO recipeHop (ingredientid,amount,name,type,ibu,weight,hopboiltime,alpha,fwh,dryhop,position) SELECT ingredientid,amount,name,type,ibu,weight,hopboiltime,alpha,fwh,dryhop,ingredientid FROM recipeHopold");
			db.execSQL("DROP TABLE recipeHopold");
			db.execSQL("ALTER TABLE recipeMisc RENAME TO recipeMiscold");
			db.execSQL("CREATE TABLE recipeMisc (ingredientid INTEGER PRIMARY KEY, amount TEXT, name TEXT, type TEXT, use TEXT, weight TEXT, position TEXT, FOREIGN KEY(ingredientid) REFERENCES ingredients(_id) ON DELETE CASCADE)");
			db.execSQL("INSERT INTO recipeMisc (ingredientid,amount,name,type,use,weight,position) SELECT ingredientid,amount,name,type,use,weight,ingredientid FROM recipeMiscold");
			db.execSQL("DROP TABLE recipeMiscold");
			db.execSQL("ALTER TABLE recipeYeast RENAME TO recipeYeastold");
			db.execSQL("CREATE TABLE recipeYeast (ingredientid INTEGER PRIMARY KEY, amount TEXT, name TEXT, type TEXT, manufacturer TEXT, id TEXT, form TEXT, position TEXT, FOREIGN KEY(ingredientid) REFERENCES ingredients(_id) ON DELETE CASCADE)");
			db.execSQL("INSERT INTO recipeYeast (ingredientid,amount,name,type,manufacturer,id,form,position) SELECT ingredientid,amount,name,type,manufacturer,id,form,ingredientid FROM recipeYeastold");
			db.execSQL("DROP TABLE recipeYeastold");
		}

		// Creates mash only where it is missing, so an existing table keeps its rows; it has to
		// come before the mash uuid step below, whose rename needs the table to exist. Each mash
		// row shares _id with its recipe, so with foreign keys enforced, deleting a recipe deletes
		// its mash row.
		db.execSQL("CREATE TABLE IF NOT EXISTS \"mash\"  (\n" +
				"    \"_id\" INTEGER PRIMARY KEY NOT NULL,\n" +
				"    \"maxInfusionTemp\" TEXT,\n" +
				"    \"stepWaterTemp\" TEXT,\n" +
				"    \"maxSpargeWater\" TEXT,\n" +
				"    \"mashTunLoss\" TEXT,\n" +
				"    \"grainWeight\" TEXT,\n" +
				"    \"grainAbsorbtion\" TEXT,\n" +
				"    \"steps\" TEXT,\n" +
				"    \"type\" TEXT,\n" +
				"    \"trubLoss\" TEXT,\n" +
				"    \"equipmentLoss\" TEXT,\n" +
				"    \"grainTemp\" TEXT,\n" +
				"    \"boiloff\" TEXT,\n" +
				"    \"totalWater\" TEXT,\n" +
				"    \"preboilVolume\" TEXT,\n" +
				"    \"preboilGravity\" TEXT,\n" +
				"    \"strikeWaterVolume\" TEXT,\n" +
				"    \"StrikeWaterTemp\" TEXT,\n" +
				"    \"firstRunningsVolume\" TEXT,\n" +
				"    \"spargeWaterTotal\" TEXT,\n" +
				"    \"spargeWaterVolume1\" TEXT,\n" +
				"    \"spargeWaterTemp1\" TEXT,\n" +
				"    \"spargeWaterVolume2\" TEXT,\n" +
				"    \"spargeWaterTemp2\" TEXT,\n" +
				"    \"step2Volume\" TEXT,\n" +
				"    \"step2Temp\" TEXT,\n" +
				"    \"step3Volume\" TEXT,\n" +
				"    \"step3Temp\" TEXT,\n" +
				"    \"mashoutWaterVolume\" TEXT,\n" +
				"    \"mashoutWaterTemp\" TEXT,\n" +
				"    FOREIGN KEY(_id) REFERENCES recipe(_id) ON DELETE CASCADE\n" +
				")");
		
		if(!existsColumnInTable(db, "recipe", "npreboilvolume")) {
			db.execSQL("ALTER TABLE recipe RENAME TO recipeold");
			// npreboilvolume and npreboilgravity sit between preboilgravity and nkettlevolume;
			// their place in the layout does not affect the copy, because the INSERT names its
			// columns.
			db.execSQL("CREATE TABLE recipe (_id INTEGER PRIMARY KEY, name TEXT, type TEXT, boiltime TEXT, batchsize TEXT, preboil TEXT, efficiency TEXT, style TEXT, og TEXT, ibu TEXT, srm TEXT, abv TEXT, preboilvolume TEXT, preboilgravity TEXT, npreboilvolume TEXT, npreboilgravity TEXT, nkettlevolume TEXT, nog TEXT, nfg TEXT, notes TEXT, targetmashtemp TEXT, targetmashtemp2 TEXT, targetmashtemp3 TEXT, graintemp TEXT, brewdate TEXT, fullwortboil TEXT, mashout TEXT, wortvolume TEXT, units TEXT, mashthickness TEXT)");
			db.execSQL("INSERT INTO recipe (_id,name,type,boiltime,batchsize,preboil,efficiency,style,og,ibu,srm,abv,preboilvolume,preboilgravity,nkettlevolume,nog,nfg,notes,targetmashtemp,targetmashtemp2,targetmashtemp3,graintemp,brewdate,fullwortboil,mashout,wortvolume,units,mashthickness) SELECT _id,name,type,boiltime,batchsize,preboil,efficiency,style,og,ibu,srm,abv,preboilvolume,preboilgravity,nkettlevolume,nog,nfg,notes,targetmashtemp,targetmashtemp2,targetmashtemp3,graintemp,brewdate,fullwortboil,mashout,wortvolume,units,mashthickness FROM recipeold");
			db.execSQL("DROP TABLE recipeold");
			// 0.00 and 0.000 are REAL literals, and TEXT affinity converts them to text, so both
			// columns hold "0.0" in every row rather than the spelling written here.
			db.execSQL("UPDATE recipe SET npreboilvolume = 0.00, npreboilgravity = 0.000");
		}
		/**
		 * Added timing to mash bills and control of mash/boil
		 */
		if(!existsColumnInTable(db, "recipeGrain", "time")) {
			// Table names are case-insensitive in SQLite, so recipegrain here and recipeGrain in
			// the check name the same table. INSERT OR IGNORE skips an old row whose ingredientid
			// collides with one already copied instead of aborting the copy: of two rows with
			// ingredientid 5, one is kept and the other dropped.
			db.execSQL("ALTER TABLE recipegrain RENAME TO recipegrainold");
			db.execSQL("CREATE TABLE recipeGrain (ingredientid INTEGER PRIMARY KEY, amount TEXT,name TEXT, type TEXT, potential TEXT,srm TEXT, weight TEXT, position TEXT, time TEXT, FOREIGN KEY(ingredientid) references ingredients(_id) ON DELETE CASCADE)");
			db.execSQL("INSERT OR IGNORE INTO recipegrain (ingredientid, amount, name, type, potential, srm, weight, position) SELECT ingredientid, amount, name, type, potential, srm, weight, position FROM recipegrainold");
			db.execSQL("DROP TABLE recipegrainold");
			// Every copied grain row gets time 60, which the TEXT column stores as "60".
			db.execSQL("UPDATE recipegrain SET time = 60");
		}
		 if(!existsColumnInTable(db, "recipeMisc", "time")) {
        	db.execSQL("ALTER TABLE recipemisc RENAME TO recipemiscold");
            // PRIMARY KEY(ingredientid) on an INTEGER column makes ingredientid the rowid, just as
            // the inline ingredientid INTEGER PRIMARY KEY form does in the other tables.
            db.execSQL("CREATE TABLE `recipemisc` (\n" +
                    "\t`ingredientid`\tINTEGER,\n" +
                    "\t`amount`\tTEXT,\n" +
                    "\t`name`\tTEXT,\n" +
                    "\t`type`\tTEXT,\n" +
                    "\t`use`\tTEXT,\n" +
                    "\t`weight`\tTEXT,\n" +
                    "\t`position`\tTEXT,\n" +
                    "\t`time`\tTEXT,\n" +
                    "\tPRIMARY KEY(ingredientid),\n" +
                    "\tFOREIGN KEY(ingredientid) REFERENCES ingredients(_id) ON DELETE CASCADE\n" +
                    ")");
            // This copy uses plain INSERT, unlike the grain step, so a duplicate ingredientid
            // stops the statement with a constraint error instead of being skipped.
            db.execSQL("INSERT INTO recipemisc (ingredientid, amount,  name, type, use, weight, position) SELECT ingredientid, amount,  name, type, use, weight, position FROM recipemiscold");
            db.execSQL("DROP TABLE recipemiscold");
            db.execSQL("UPDATE recipemisc SET time = 60");
        }
        if(!existsColumnInTable(db, "recipeGrain", "timeunits")) {
            db.execSQL("ALTER TABLE recipegrain RENAME TO recipegrainold");
            // ingredientid is plain INTEGER without PRIMARY KEY in this layout, so recipeGrain
            // accepts duplicate ingredientid values until a later rebuild, such as the newVersion
            // 49 block or the uuid step, restores the key. timeunits and brewuse are added
            // together while time from the previous step is carried over.
            db.execSQL("CREATE TABLE recipeGrain (ingredientid INTEGER, amount TEXT,name TEXT, type TEXT, potential TEXT,srm TEXT, weight TEXT, position TEXT, time TEXT, timeunits TEXT, brewuse TEXT, FOREIGN KEY(ingredientid) references ingredients(_id) ON DELETE CASCADE)");
            db.execSQL("INSERT OR IGNORE INTO recipegrain (ingredientid, amount, name, type, potential, srm, weight, position, time) SELECT ingredientid, amount, name, type, potential, srm, weight, position, time FROM recipegrainold");
            db.execSQL("DROP TABLE recipegrainold");
            // Every grain row gets brewuse 'MASH' and timeunits 'Min'; hops are given 'BOIL' in
            // their own step below.
            db.execSQL("UPDATE recipegrain SET timeunits = 'Min', brewuse = 'MASH' ");
        }
        if(!existsColumnInTable(db, "recipeMisc", "timeunits")) {
            // Same change as the grain step above, adding timeunits and brewuse while keeping the
            // time values; here ingredientid keeps its primary key.
            db.execSQL("ALTER TABLE recipemisc RENAME TO recipemiscold");
            db.execSQL("CREATE TABLE `recipemisc` (\n" +
                    "\t`ingredientid`\tINTEGER,\n" +
                    "\t`amount`\tTEXT,\n" +
                    "\t`name`\tTEXT,\n" +
                    "\t`type`\tTEXT,\n" +
                    "\t`use`\tTEXT,\n" +
                    "\t`weight`\tTEXT,\n" +
                    "\t`position`\tTEXT,\n" +
                    "\t`time`\tTEXT,\n" +
                    "\t`timeunits`\tTEXT,\n" +
                    "\t`brewuse`\tTEXT,\n" +
                    "\tPRIMARY KEY(ingredientid),\n" +
                    "\tFOREIGN KEY(ingredientid) REFERENCES ingredients(_id) ON DELETE CASCADE\n" +
                    ")");
            db.execSQL("INSERT OR IGNORE INTO recipemisc (ingredientid, amount,  name, type, use, weight, position, time) SELECT ingredientid, amount,  name, type, use, weight, position, time FROM recipemiscold");
            db.execSQL("DROP TABLE recipemiscold");
            db.execSQL("UPDATE recipemisc SET timeunits = 'Min', brewuse = 'MASH' ");
        }
        if(!existsColumnInTable(db, "recipeHop", "brewuse")) {
            db.execSQL("ALTER TABLE recipeHop RENAME TO recipeHopold");
            db.execSQL("CREATE TABLE recipeHop (ingredientid INTEGER PRIMARY KEY, amount TEXT, name TEXT, type TEXT, ibu TEXT, weight TEXT, hopboiltime TEXT, alpha TEXT, fwh TEXT, dryhop TEXT, position TEXT, brewuse TEXT, FOREIGN KEY(ingredientid) REFERENCES ingredients(_id) ON DELETE CASCADE)");
            db.execSQL("INSERT OR IGNORE INTO recipeHop (ingredientid,amount,name,type,ibu,weight,hopboiltime,alpha,fwh,dryhop,position) SELECT ingredientid,amount,name,type,ibu,weight,hopboiltime,alpha,fwh,dryhop,ingredientid FROM recipeHopold");
            db.execSQL("DROP TABLE recipeHopold");
            // Every existing hop row gets brewuse 'BOIL', where grain and misc rows were given
            // 'MASH' above.
            db.execSQL("UPDATE recipeHop SET brewuse = 'BOIL'");
        }
		if(newVersion == 48) {
			// Runs only for newVersion 48 and copies the three tables with all their columns, so
			// position, time, timeunits and brewuse keep their values; recipeGrain keeps
			// ingredientid without a primary key here.
			db.execSQL("ALTER TABLE recipegrain RENAME TO recipegrainold");
			db.execSQL("CREATE TABLE recipeGrain (ingredientid INTEGER, amount TEXT,name TEXT, type TEXT, potential TEXT,srm TEXT, weight TEXT, position TEXT, time TEXT, timeunits TEXT, brewuse TEXT, FOREIGN KEY(ingredientid) references ingredients(_id) ON DELETE CASCADE)");
			db.execSQL("INSERT OR IGNORE INTO recipegrain (ingredientid, amount, name, type, potential, srm, weight, position, time, timeunits, brewuse) SELECT ingredientid, amount, name, type, potential, srm, weight, position, time, timeunits, brewuse FROM recipegrainold");
			db.execSQL("DROP TABLE recipegrainold");

			db.execSQL("ALTER TABLE recipeHop RENAME TO recipeHopold");
			db.execSQL("CREATE TABLE recipeHop (ingredientid INTEGER PRIMARY KEY, amount TEXT, name TEXT, type TEXT, ibu TEXT, weight TEXT, hopboiltime TEXT, alpha TEXT, fwh TEXT, dryhop TEXT, position TEXT, brewuse TEXT, FOREIGN KEY(ingredientid) REFERENCES ingredients(_id) ON DELETE CASCADE)");
			db.execSQL("INSERT OR IGNORE INTO recipeHop (ingredientid,amount,name,type,ibu,weight,hopboiltime,alpha,fwh,dryhop,position,brewuse) SELECT ingredientid,amount,name,type,ibu,weight,hopboiltime,alpha,fwh,dryhop,position,brewuse FROM recipeHopold");
			db.execSQL("DROP TABLE recipeHopold");

			db.execSQL("ALTER TABLE recipemisc RENAME TO recipemiscold");
			db.execSQL("CREATE TABLE `recipemisc` (\n" +
					"\t`ingredientid`\tINTEGER,\n" +
					"\t`amount`\tTEXT,\n" +
					"\t`name`\tTEXT,\n" +
					"\t`type`\tTEXT,\n" +
					"\t`use`\tTEXT,\n" +
					"\t`weight`\tTEXT,\n" +
					"\t`position`\tTEXT,\n" +
					"\t`time`\tTEXT,\n" +
					"\t`timeunits`\tTEXT,\n" +
					"\t`brewuse`\tTEXT,\n" +
					"\tPRIMARY KEY(ingredientid),\n" +
					"\tFOREIGN KEY(ingredientid) REFERENCES ingredients(_id) ON DELETE CASCADE\n" +
					")");
			db.execSQL("INSERT OR IGNORE INTO recipemisc (ingredientid, amount,  name, type, use, weight, position, time, timeunits, brewuse) SELECT ingredientid, amount,  name, type, use, weight, position, time, timeunits, brewuse FROM recipemiscold");
			db.execSQL("DROP TABLE recipemiscold");
		}
		//Code to add missing primary key in recipe grain
		if(newVersion == 49) {
			// Runs only for newVersion 49 and puts the primary key back on ingredientid; rows
			// sharing an ingredientid collapse to one, so three rows with ingredientid 12 leave a
			// single row.
			db.execSQL("ALTER TABLE recipegrain RENAME TO recipegrainold");
			db.execSQL("CREATE TABLE recipeGrain (ingredientid INTEGER PRIMARY KEY, amount TEXT,name TEXT, type TEXT, potential TEXT,srm TEXT, weight TEXT, position TEXT, time TEXT, timeunits TEXT, brewuse TEXT, FOREIGN KEY(ingredientid) references ingredients(_id) ON DELETE CASCADE)");
			db.execSQL("INSERT OR IGNORE INTO recipegrain (ingredientid, amount, name, type, potential, srm, weight, position, time, timeunits, brewuse) SELECT ingredientid, amount, name, type, potential, srm, weight, position, time, timeunits, brewuse FROM recipegrainold");
			db.execSQL("DROP TABLE recipegrainold");
		}
		if(newVersion == 51) {
			// Runs only for newVersion 51; with foreign keys enforced, the rebuilt ingredients
			// table cascades deletes from recipe, so removing a recipe also removes its ingredient
			// rows and, through their own cascades, the matching grain, hop, misc and yeast rows.
			db.execSQL("PRAGMA foreign_keys=ON;");
			db.execSQL("ALTER TABLE ingredients RENAME TO ingredientsold");
			// SQLite accepts table constraints separated only by whitespace, so PRIMARY KEY(_id)
			// and the FOREIGN KEY clause work without a comma between them.
			db.execSQL("CREATE TABLE ingredients (_id INTEGER,recipeid TEXT,ingredientid INTEGER,type TEXT, PRIMARY KEY(_id) FOREIGN KEY(recipeid) REFERENCES recipe(_id) ON DELETE CASCADE)");
			db.execSQL("INSERT OR IGNORE INTO ingredients (_id, recipeid, ingredientid, type) SELECT _id, recipeid, ingredientid, type FROM ingredientsold");
			db.execSQL("DROP TABLE ingredientsold");
		}
		if(!existsColumnInTable(db, "recipe", "deleteFlag")) {
			db.execSQL("ALTER TABLE recipe RENAME TO recipeold");
			db.execSQL("CREATE TABLE recipe (_id INTEGER PRIMARY KEY, name TEXT, type TEXT, boiltime TEXT, batchsize TEXT, preboil TEXT, efficiency TEXT, style TEXT, og TEXT, ibu TEXT, srm TEXT, abv TEXT, preboilvolume TEXT, preboilgravity TEXT, npreboilvolume TEXT, npreboilgravity TEXT, nkettlevolume TEXT, nog TEXT, nfg TEXT, notes TEXT, targetmashtemp TEXT, targetmashtemp2 TEXT, targetmashtemp3 TEXT, graintemp TEXT, brewdate TEXT, fullwortboil TEXT, mashout TEXT, wortvolume TEXT, units TEXT, mashthickness TEXT, deleteFlag TEXT)");
			// The copy selects npreboilvolume and npreboilgravity, which only the npreboilvolume
			// step or a newer layout supplies.
			db.execSQL("INSERT INTO recipe (_id,name,type,boiltime,batchsize,preboil,efficiency,style,og,ibu,srm,abv,preboilvolume,preboilgravity, npreboilvolume, npreboilgravity, nkettlevolume,nog,nfg,notes,targetmashtemp,targetmashtemp2,targetmashtemp3,graintemp,brewdate,fullwortboil, mashout, wortvolume, units, mashthickness) SELECT _id,name,type,boiltime,batchsize,preboil,efficiency,style,og,ibu,srm,abv,preboilvolume,preboilgravity, npreboilvolume, npreboilgravity, nkettlevolume,nog,nfg,notes,targetmashtemp,targetmashtemp2,targetmashtemp3,graintemp,brewdate, fullwortboil, mashout, wortvolume, units, mashthickness FROM recipeold");
			db.execSQL("DROP TABLE recipeold");
			// Every existing recipe starts with deleteFlag 0, stored as the text "0".
			db.execSQL("UPDATE recipe SET deleteFlag = 0");
		}
		if(!existsColumnInTable(db, "recipe", "updt_time")) {
			db.execSQL("ALTER TABLE recipe RENAME TO recipeold");
			db.execSQL("CREATE TABLE recipe (_id INTEGER PRIMARY KEY, name TEXT, type TEXT, boiltime TEXT, batchsize TEXT, preboil TEXT, efficiency TEXT, style TEXT, og TEXT, ibu TEXT, srm TEXT, abv TEXT, preboilvolume TEXT, preboilgravity TEXT, npreboilvolume TEXT, npreboilgravity TEXT, nkettlevolume TEXT, nog TEXT, nfg TEXT, notes TEXT, targetmashtemp TEXT, targetmashtemp2 TEXT, targetmashtemp3 TEXT, graintemp TEXT, brewdate TEXT, fullwortboil TEXT, mashout TEXT, wortvolume TEXT, units TEXT, mashthickness TEXT, updt_time TEXT, deleteFlag TEXT)");
			// The copy selects deleteFlag, so this step depends on the one before it; updt_time is
			// not copied and is set to 0 for all rows just below.
			db.execSQL("INSERT INTO recipe (_id,name,type,boiltime,batchsize,preboil,efficiency,style,og,ibu,srm,abv,preboilvolume,preboilgravity, npreboilvolume, npreboilgravity, nkettlevolume,nog,nfg,notes,targetmashtemp,targetmashtemp2,targetmashtemp3,graintemp,brewdate, fullwortboil, mashout, wortvolume, units, mashthickness, deleteFlag) SELECT _id,name,type,boiltime,batchsize,preboil,efficiency,style,og,ibu,srm,abv,preboilvolume,preboilgravity,npreboilvolume, npreboilgravity, nkettlevolume,nog,nfg,notes,targetmashtemp,targetmashtemp2,targetmashtemp3,graintemp,brewdate,fullwortboil, mashout, wortvolume, units, mashthickness, deleteFlag FROM recipeold");
			db.execSQL("DROP TABLE recipeold");
			db.execSQL("UPDATE recipe SET updt_time = 0");
		}
		if(!existsColumnInTable(db, "recipe", "uuid")) {
			// This step and each uuid step after it leave uuid NULL in every copied row, since
			// uuid never appears in their INSERT lists and nothing in this method fills it.
			db.execSQL("ALTER TABLE recipe RENAME TO recipeold");
			db.execSQL("CREATE TABLE recipe (_id INTEGER PRIMARY KEY, uuid TEXT, name TEXT, type TEXT, boiltime TEXT, batchsize TEXT, preboil TEXT, efficiency TEXT, style TEXT, og TEXT, ibu TEXT, srm TEXT, abv TEXT, preboilvolume TEXT, preboilgravity TEXT, npreboilvolume TEXT, npreboilgravity TEXT, nkettlevolume TEXT, nog TEXT, nfg TEXT, notes TEXT, targetmashtemp TEXT, targetmashtemp2 TEXT, targetmashtemp3 TEXT, graintemp TEXT, brewdate TEXT, fullwortboil TEXT, mashout TEXT, wortvolume TEXT, units TEXT, mashthickness TEXT, updt_time TEXT, deleteFlag TEXT)");
			db.execSQL("INSERT INTO recipe (_id, name,type,boiltime,batchsize,preboil,efficiency,style,og,ibu,srm,abv,preboilvolume,preboilgravity, npreboilvolume, npreboilgravity, nkettlevolume,nog,nfg,notes,targetmashtemp,targetmashtemp2,targetmashtemp3,graintemp,brewdate,fullwortboil, mashout, wortvolume, units, mashthickness, updt_time, deleteFlag) SELECT _id, name,type,boiltime,batchsize,preboil,efficiency,style,og,ibu,srm,abv,preboilvolume,preboilgravity, npreboilvolume,npreboilgravity, nkettlevolume,nog,nfg,notes,targetmashtemp,targetmashtemp2,targetmashtemp3,graintemp,brewdate,fullwortboil, mashout, wortvolume, units, mashthickness, updt_time, deleteFlag FROM recipeold");
			db.execSQL("DROP TABLE recipeold");
		}
        if(!existsColumnInTable(db, "ingredients", "uuid")) {
            db.execSQL("PRAGMA foreign_keys=ON;");
            db.execSQL("ALTER TABLE ingredients RENAME TO ingredientsold");
            // Unlike the newVersion 51 block, this step runs whenever ingredients lacks uuid, so
            // the cascading layout also reaches databases whose upgrade target was not 51.
            db.execSQL("CREATE TABLE ingredients (_id INTEGER,recipeid TEXT, uuid TEXT, ingredientid INTEGER,type TEXT, PRIMARY KEY(_id) FOREIGN KEY(recipeid) REFERENCES recipe(_id) ON DELETE CASCADE)");
            db.execSQL("INSERT OR IGNORE INTO ingredients (_id, recipeid, ingredientid, type) SELECT _id, recipeid, ingredientid, type FROM ingredientsold");
            db.execSQL("DROP TABLE ingredientsold");
        }
        if(!existsColumnInTable(db, "recipeGrain", "uuid")) {
            db.execSQL("ALTER TABLE recipegrain RENAME TO recipegrainold");

            // Puts INTEGER PRIMARY KEY back on ingredientid for databases that passed the
            // timeunits step without the newVersion 49 block; rows sharing an ingredientid
            // collapse to one through INSERT OR IGNORE.
            db.execSQL("CREATE TABLE recipeGrain (ingredientid INTEGER PRIMARY KEY, uuid TEXT, amount TEXT,name TEXT, type TEXT, potential TEXT,srm TEXT, weight TEXT, position TEXT, time TEXT, timeunits TEXT, brewuse TEXT, FOREIGN KEY(ingredientid) references ingredients(_id) ON DELETE CASCADE)");
            db.execSQL("INSERT OR IGNORE INTO recipegrain (ingredientid, amount, name, type, potential, srm, weight, position, time, timeunits, brewuse) SELECT ingredientid, amount, name, type, potential, srm, weight, position, time, timeunits, brewuse FROM recipegrainold");
            db.execSQL("DROP TABLE recipegrainold");
        }
        if(!existsColumnInTable(db, "mash", "uuid")) {

            db.execSQL("ALTER TABLE mash RENAME TO mashold");
            // After the rename no table named mash exists, so IF NOT EXISTS always creates the new
            // layout here.
            db.execSQL("CREATE TABLE IF NOT EXISTS \"mash\" (\n" +
                    "    \"_id\" INTEGER PRIMARY KEY NOT NULL,\n" +
                    "    \"uuid\"  STRING,\n" +
                    "    \"maxInfusionTemp\" TEXT,\n" +
                    "    \"stepWaterTemp\" TEXT,\n" +
                    "    \"maxSpargeWater\" TEXT,\n" +
                    "    \"mashTunLoss\" TEXT,\n" +
                    "    \"grainWeight\" TEXT,\n" +
                    "    \"grainAbsorbtion\" TEXT,\n" +
                    "    \"steps\" TEXT,\n" +
                    "    \"type\" TEXT,\n" +
                    "    \"trubLoss\" TEXT,\n" +
                    "    \"equipmentLoss\" TEXT,\n" +
                    "    \"grainTemp\" TEXT,\n" +
                    "    \"boiloff\" TEXT,\n" +
                    "    \"totalWater\" TEXT,\n" +
                    "    \"preboilVolume\" TEXT,\n" +
                    "    \"preboilGravity\" TEXT,\n" +
                    "    \"strikeWaterVolume\" TEXT,\n" +
                    "    \"StrikeWaterTemp\" TEXT,\n" +
                    "    \"firstRunningsVolume\" TEXT,\n" +
                    "    \"spargeWaterTotal\" TEXT,\n" +
                    "    \"spargeWaterVolume1\" TEXT,\n" +
                    "    \"spargeWaterTemp1\" TEXT,\n" +
                    "    \"spargeWaterVolume2\" TEXT,\n" +
                    "    \"spargeWaterTemp2\" TEXT,\n" +
                    "    \"step2Volume\" TEXT,\n" +
                    "    \"step2Temp\" TEXT,\n" +
                    "    \"step3Volume\" TEXT,\n" +
                    "    \"step3Temp\" TEXT,\n" +
                    "    \"mashoutWaterVolume\" TEXT,\n" +
                    "    \"mashoutWaterTemp\" TEXT,\n" +
                    "    FOREIGN KEY(_id) REFERENCES recipe(_id) ON DELETE CASCADE)");
            // uuid is the only mash column left out of this copy; _id values are kept, so each
            // mash row still matches its recipe.
            db.execSQL("INSERT OR IGNORE INTO mash (_id, maxInfusionTemp, stepWaterTemp, maxSpargeWater, mashTunLoss, grainWeight, grainAbsorbtion, steps, type, trubLoss, equipmentLoss, grainTemp, boiloff, totalWater, preboilVolume, preboilGravity, strikeWaterVolume, StrikeWaterTemp, firstRunningsVolume, spargeWaterTotal, spargeWaterVolume1, spargeWaterTemp1, spargeWaterVolume2, spargeWaterTemp2, step2Volume, step2Temp, step3Volume, step3Temp, mashoutWaterVolume, mashoutWaterTemp) Select _id, maxInfusionTemp, stepWaterTemp, maxSpargeWater, mashTunLoss, grainWeight, grainAbsorbtion, steps, type, trubLoss, equipmentLoss, grainTemp, boiloff, totalWater, preboilVolume, preboilGravity, strikeWaterVolume, StrikeWaterTemp, firstRunningsVolume, spargeWaterTotal, spargeWaterVolume1, spargeWaterTemp1, spargeWaterVolume2, spargeWaterTemp2, step2Volume, step2Temp, step3Volume, step3Temp, mashoutWaterVolume, mashoutWaterTemp from mashold");
            db.execSQL("DROP TABLE mashold");
        }
        if(!existsColumnInTable(db, "recipeHop", "uuid")) {
            db.execSQL("ALTER TABLE recipeHop RENAME TO recipeHopold");
            db.execSQL("CREATE TABLE recipeHop (ingredientid INTEGER PRIMARY KEY, uuid TEXT, amount TEXT, name TEXT, type TEXT, ibu TEXT, weight TEXT, hopboiltime TEXT, alpha TEXT, fwh TEXT, dryhop TEXT, position TEXT, brewuse TEXT, FOREIGN KEY(ingredientid) REFERENCES ingredients(_id) ON DELETE CASCADE)");
            // This time position and brewuse are copied from the old hop rows rather than filled
            // from ingredientid.
            db.execSQL("INSERT OR IGNORE INTO recipeHop (ingredientid,amount,name,type,ibu,weight,hopboiltime,alpha,fwh,dryhop,position,brewuse) SELECT ingredientid,amount,name,type,ibu,weight,hopboiltime,alpha,fwh,dryhop,position,brewuse FROM recipeHopold");
            db.execSQL("DROP TABLE recipeHopold");
        }
        if(!existsColumnInTable(db, "recipeMisc", "uuid")) {
            db.execSQL("ALTER TABLE recipemisc RENAME TO recipemiscold");
            db.execSQL("CREATE TABLE `recipemisc` (\n" +
                    "\t`ingredientid`\tINTEGER,\n" +
                    "\t`uuid`\tTEXT,\n"+
                    "\t`amount`\tTEXT,\n" +
                    "\t`name`\tTEXT,\n" +
                    "\t`type`\tTEXT,\n" +
                    "\t`use`\tTEXT,\n" +
                    "\t`weight`\tTEXT,\n" +
                    "\t`position`\tTEXT,\n" +
                    "\t`time`\tTEXT,\n" +
                    "\t`timeunits`\tTEXT,\n" +
                    "\t`brewuse`\tTEXT,\n" +
                    "\tPRIMARY KEY(ingredientid),\n" +
                    "\tFOREIGN KEY(ingredientid) REFERENCES ingredients(_id) ON DELETE CASCADE\n" +
                    ")" );
            db.execSQL("INSERT OR IGNORE INTO recipemisc (ingredientid, amount,  name, type, use, weight, position, time, timeunits, brewuse) SELECT ingredientid, amount,  name, type, use, weight, position, time, timeunits, brewuse FROM recipemiscold");
            db.execSQL("DROP TABLE recipemiscold");
        }
        if(!existsColumnInTable(db, "recipeYeast", "uuid")) {
            db.execSQL("ALTER TABLE recipeYeast RENAME TO recipeYeastold");
            db.execSQL("CREATE TABLE recipeYeast (ingredientid INTEGER PRIMARY KEY, uuid TEXT, amount TEXT, name TEXT, type TEXT, manufacturer TEXT, id TEXT, form TEXT, position TEXT, FOREIGN KEY(ingredientid) REFERENCES ingredients(_id) ON DELETE CASCADE)");
            // The yeast copy keeps position as stored; recipeYeast never gains time, timeunits or
            // brewuse in this method.
            db.execSQL("INSERT INTO recipeYeast (ingredientid,amount,name,type,manufacturer,id,form,position) SELECT ingredientid,amount,name,type,manufacturer,id,form,position FROM recipeYeastold");
            db.execSQL("DROP TABLE recipeYeastold");
        }
	}

	/**
	 * Reports whether a table currently has a column. It returns false both when the column is
	 * absent and when the query fails, so a missing table reads as a missing column. The table
	 * name is joined into the SQL text, and every caller in this class passes a literal name.
	 */
	private static boolean existsColumnInTable(SQLiteDatabase inDatabase, String inTable, String columnToCheck) {
		boolean exists = false;

		try {
			// Probably querying from an empty table will be quickest
			Cursor mCursor = inDatabase.rawQuery("SELECT * FROM " + inTable	+ " LIMIT 0", null);

			// LIMIT 0 returns no rows, but the cursor still carries the result's column names, and
			// getColumnIndex gives -1 for a name not among them; checking "uuid" on a recipe table
			// without it gives -1, so exists stays false.
			if (mCursor.getColumnIndex(columnToCheck) != -1)
				exists = true;
			mCursor.close();

		} catch (Exception Exp) {
			// Any exception is logged at debug level with its message and then swallowed, so the
			// caller goes on with false.
			Log.d("..- existsColumnInTable", "When checking whether a column exists in the table, an error occurred: "	+ Exp.getMessage());
		}

		return exists;
	}
}
