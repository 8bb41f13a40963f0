/*
 * Supplies default brewing values chosen by a units string, plus equipment losses read from shared
 * preferences. One instance is shared, and each getInstance call overwrites its units, so the
 * latest caller's units apply to every holder. The fixed getters return the English value only
 * when units equals "English" exactly, and the metric value for anything else. The loss getters
 * need setSharedPreferences to have been called first.
 */
package info.torvarix.wort;

import android.content.Context;
import android.content.SharedPreferences;

public class Defaults {

	private Context mContext;
	private static Defaults mInstance= null;
	private SharedPreferences mSharedPreferences;
	private String units;
	
	public static Defaults getInstance(String units) {
		
		if(mInstance == null)
        {
            mInstance = new Defaults(units);
        }else {
			// A later call with different units changes the answers for code that fetched the
			// instance earlier.
			mInstance.setUnits(units);
		}
        return mInstance;
	}
	
	private Defaults(String units) {
		this.units = units;
	}
	
	public void setUnits(String units) {
		this.units = units;
	}
	
	public void setSharedPreferences(SharedPreferences preferences) {
		mSharedPreferences = preferences;
	}
	
	public double getBatchDefaultBatchSize(){
		double batchsize_english = 5.;
		double batchsize_metric = 19.;				 

		// For example, "English" gives 5.0, while "Metric" or "english" gives 19.0.
		return (units.equals("English"))?batchsize_english: batchsize_metric;

	}

	public double getTargetMashTemperature(){

		double targetMashTemperature_English = 154.;
		double targetMashTemperature_Metric = 68.;

		return (units.equals("English"))?targetMashTemperature_English: targetMashTemperature_Metric;
	}

	public double getGrainTemperature(){
		double grainTemperature_English = 70.0;
		double grainTemperature_Metric = 21.;

		return (units.equals("English"))?grainTemperature_English: grainTemperature_Metric;
	}

	public double getMashThickness() {
		double mashThickness_English = 1.25;
		double mashThickness_Metric = 3.00;

		return (units.equals("English"))?mashThickness_English: mashThickness_Metric;
	}

	public double getTrubLoss(){

		// Preference values are stored as strings; the default applies only when the key is
		// absent.
		String trubLoss = mSharedPreferences.getString("Trub Loss", Double.toString(0.5));

		// A stored empty string bypasses the getString default, so it is mapped to the same
		// default here: "" becomes "0.5", returned as 0.5.
		if("".equals(trubLoss))
			trubLoss = "0.5";

		return Calculations.stringToDouble(trubLoss);

	}

	public double getEquipmentLoss() {
		String equipmentLoss = mSharedPreferences.getString("Equipment Loss", Double.toString(0.2));

		if("".equals(equipmentLoss))
			equipmentLoss = "0.2";

		return Calculations.stringToDouble(equipmentLoss);

	}

	public double getMashTunLoss() {

		String mashTunLoss = mSharedPreferences.getString("Mash Tun Loss", Double.toString(0.0));

		if ("".equals(mashTunLoss))
			mashTunLoss = "0.0";

		return Calculations.stringToDouble(mashTunLoss);

	}

	public double getGrainAbsorbtion() {

		String grainAbsorbtion = mSharedPreferences.getString("Grain Absorption", Double.toString(0.2));

		if("".equals(grainAbsorbtion))
			grainAbsorbtion = "0.2";

		return Calculations.stringToDouble(grainAbsorbtion);
	}

	public double getBoilOff(){

		String boilOff = mSharedPreferences.getString("Boiloff", Double.toString(1.0));

		if("".equals(boilOff))
			boilOff = "1.0";

		return Calculations.stringToDouble(boilOff);
	}
}
