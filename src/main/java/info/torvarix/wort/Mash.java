/*
 * Models a mash water plan: it holds recipe and equipment inputs, derives water volumes,
 * temperatures and preboil gravity through Calculations, and reports each derived value to an
 * optional resultListener. Changing an input through its setter starts a chain. Most inputs go to
 * setTotalWater, then setSpargeWaterTotal, then setPreboilVolume and setPreboilGravity, then the
 * sparge split and the mashout values. Strike-related inputs go through setStrikeWaterVolume,
 * which also reaches first runnings, strike temperature and mashout. All values are shared fields,
 * so the order of steps inside a setter decides which inputs a dependent value sees. Parcelable
 * support copies the fields in a fixed order without recalculating them.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.UUID;

public class Mash implements Cloneable, Parcelable{
	
	/**
	 * Values stored in steps; setSteps, setTargetMashTemp2 and setTargetMashTemp3 compare against
	 * them, and STEPS_ONE equals the default steps value of 0.
	 */
	protected final static int STEPS_ONE = 0;
	protected final static int STEPS_TWO = 1;
	protected final static int STEPS_THREE = 2;
	/**
	 * Random per instance and never written to a parcel, so an instance rebuilt from a Parcel gets
	 * a fresh id unless setUuid is called.
	 */
	private UUID uuid = UUID.randomUUID();
	/**
	 * Optional; every notification checks it for null first, and it is not parcelled, so it is
	 * null after unparcelling until setListener is called.
	 */
	protected resultListener listener;
	/**
	 * Read by calcOG during every preboil gravity update, so it must be set before any setter that
	 * reaches setTotalWater or setPreboilVolume.
	 */
	private ArrayList<Ingredient> ingredientArrayList;
	/**
	 * Integer percentage passed to calcOG; changing it does not recalculate anything by itself.
	 */
	private int efficiency = 70;
	/**
	 * Overwritten by setUnits with 170 for "English" and 77 otherwise; used as the target in the
	 * sparge and mashout temperature calculations.
	 */
	protected double maxInfusionTemp = 170.0; //maximum infusion water temperature
	/**
	 * Copied into step2Temp and step3Temp; setUnits sets it to 212 or to the Celsius conversion of
	 * 212.
	 */
	protected double stepWaterTemp = 212.0;//infusion water temp, 212
	protected double maxSpargeWater = 10.0;
	/**
	 * When true, calculateSpargeVolumes divides the sparge total by 2 instead of 1.
	 */
	private boolean tooMuchSpargeVolume = false; //splits the sparge water into two batches
	
	/**
	 * The string "English" selects Fahrenheit-based constants in setUnits; the value is also
	 * passed to every Calculations call that takes units.
	 */
	private String units = "English";
	/**
	 * Minutes, one of the totalVolume inputs together with boiloff, batchVolume and the loss
	 * fields.
	 */
	private int boiltime = 60;
	private double batchVolume = 5.0;

	protected double mashTunLoss = 0.0;
	protected double grainWeight = 0.0;

	protected double grainAbsorbtion = 0.0;
	/**
	 * Only stored, read back and parcelled; no calculation here depends on it.
	 */
	protected String type = "Infusion";
	/**
	 * Step index rather than a count of steps: 0, 1 and 2 mean one, two and three steps.
	 */
	protected int steps = 0;

	protected double trubLoss = 0.5;
	protected double equipmentLoss = 0.2;
	/**
	 * Feeds strike volume and every temperature computed through Calculations.strikeWaterTemp, so
	 * changing it goes through setMashThickness to refresh them.
	 */
	private double mashThickness = 1.25;
	protected double grainTemp = 70.0;
	protected double boiloff = 1.0;

	// Step one mash temperature
	private double targetMashTemp1 = 154.0;
	/**
	 * A value of 0 or below means the step is unused: calculateStep2 and calculateStep3 skip their
	 * work unless the matching target is above 0.
	 */
	private double targetMashTemp2 = 0.0;
	private double targetMashTemp3 = 0.0;
	
	/**
	 * Total water for mash and sparge across all steps
	 */
	protected double totalWater = 0.0;
	/**
	 * Volume of wort before the boil
	 */
	protected double preboilVolume = 0.0;
	/**
	 * Gravity of wort at preboil
	 */
	protected double preboilGravity = 0.0;
	
	/**
	 * Water to strike
	 */
	protected double strikeWaterVolume = 0.0;
	/**
	 * Strike water temperature
	 */
	protected double strikeWaterTemp = 0.0;
	/**
	 * Volume of first runnings
	 */
	protected double firstRunningsVolume = 0.0;
	/**
	 * Usually same as total water - strike water volume 
	 */
	protected double spargeWaterTotal = 0.0;
	/**
	 * May be halved in case of 2 step process
	 */
	protected double spargeWaterVolume1 = 0.0;
	/**
	 * First sparge water temperature
	 */
	protected double spargeWaterTemp1 = 0.0;
	/**
	 * May be halved in case of 2 step process
	 */
	protected double spargeWaterVolume2 = 0.0;
	/**
	 * Second sparge water temperature
	 */
	protected double spargeWaterTemp2 = 0.0;
	/**
	 *Amount of infusion water needed for next mash step 2
	 */
	protected double step2Volume = 0.0;
	// Step 2 water temperature before infusion
	protected double step2Temp = 0.0;
	/**
	 * Amount of infusion water needed for mash step 3
	 */
	protected double step3Volume = 0.0;
	// Step 3 water temperature before infusion
	protected double step3Temp = 0.0;
	/**
	 * Mashout water volume
	 */
	protected double mashoutWaterVolume = 0.0;
	/**
	 * Mashout water temperature
	 */
	protected double mashoutWaterTemp = 0.0;

	
	
    public Mash(ArrayList<Ingredient> ingredientArrayList, double maxInfusionTemp, double stepWaterTemp, double maxSpargeWater,

			double mashTunLoss, double grainWeight, double grainAbsorbtion,
			int steps, String type, double trubLoss, double equipmentLoss, double grainTemp,
			double boiloff,

			double totalWater,
			double preboilVolume, double preboilGravity, double strikeWaterVolume,
			double strikeWaterTemp, double firstRunningsVolume,double spargeWaterTotal,
			double spargeWaterVolume1, double spargeWaterTemp1,double spargeWaterVolume2, double spargeWaterTemp2,
            double step2Volume, double step2Temp, double step3Volume, double step3Temp,
            double mashoutWaterVolume, double mashoutWaterTemp) {

		// Assigns every argument straight to its field without calling setters, so nothing is
		// recalculated and no listener is notified; efficiency, units, boiltime, batchVolume,
		// mashThickness and the target temperatures keep their field defaults.
		this.ingredientArrayList = ingredientArrayList;
		this.maxInfusionTemp = maxInfusionTemp;
		this.stepWaterTemp = stepWaterTemp;
		this.maxSpargeWater = maxSpargeWater;
		this.mashTunLoss = mashTunLoss;
		this.grainWeight = grainWeight;
		this.grainAbsorbtion = grainAbsorbtion;
		this.steps = steps;
		this.type = type;
		this.trubLoss = trubLoss;
		this.equipmentLoss = equipmentLoss;
		this.grainTemp = grainTemp;
		this.boiloff = boiloff;
		this.totalWater = totalWater;
		this.preboilVolume = preboilVolume;
		this.preboilGravity = preboilGravity;
		this.strikeWaterVolume = strikeWaterVolume;
		this.strikeWaterTemp = strikeWaterTemp;
		this.firstRunningsVolume = firstRunningsVolume;
		this.spargeWaterTotal = spargeWaterTotal;
		this.spargeWaterVolume1 = spargeWaterVolume1;
		this.spargeWaterTemp1 = spargeWaterTemp1;
		this.spargeWaterVolume2 = spargeWaterVolume2;
		this.spargeWaterTemp2 = spargeWaterTemp2;
		this.step2Volume = step2Volume;
		this.step2Temp = step2Temp;
		this.step3Volume = step3Volume;
		this.step3Temp = step3Temp;
		this.mashoutWaterVolume = mashoutWaterVolume;
		this.mashoutWaterTemp = mashoutWaterTemp;
	}
	
	public Mash(SharedPreferences sharedPreferences, ArrayList<Ingredient> ingredientArrayList){
		// this.units still holds its initializer value "English" here, because field initializers
		// run before the constructor body.
		Defaults defaults = Defaults.getInstance(this.units);
		defaults.setSharedPreferences(sharedPreferences);
		// Assigned before the setters below because each of them reaches setTotalWater or
		// setStrikeWaterVolume, and those chains call calcOG on this list; the listener is still
		// null, so the chains recalculate without notifying.
		this.ingredientArrayList = ingredientArrayList;
		setTrubLoss(defaults.getTrubLoss());
		setEquipmentLoss(defaults.getEquipmentLoss());
		setMashTunLoss(defaults.getMashTunLoss());
		setGrainAbsorbtion(defaults.getGrainAbsorbtion());
		setBoiloff(defaults.getBoilOff());
		setTargetMashTemp1(defaults.getTargetMashTemperature());
		setGrainTemp(defaults.getGrainTemperature());	
	}
	
	@SuppressWarnings("unchecked")
	public Mash(Parcel in){
		// The cast cannot be checked at runtime because of generic erasure, hence the suppressed
		// warning.
		this.ingredientArrayList = (ArrayList<Ingredient>) in.readSerializable();
		this.efficiency= in.readInt();
		this.maxInfusionTemp = in.readDouble();
		this.stepWaterTemp = in.readDouble();
		this.maxSpargeWater= in.readDouble();
		// The flag was written as one byte; any nonzero byte reads as true.
		this.tooMuchSpargeVolume = in.readByte() != 0;
		this.units = in.readString();
		this.boiltime = in.readInt();
		this.batchVolume = in.readDouble();
		
		
		this.mashTunLoss = in.readDouble();
		this.grainWeight = in.readDouble();
		this.grainAbsorbtion = in.readDouble();
		this.type = in.readString();
		this.steps = in.readInt();
		this.trubLoss = in.readDouble();
		this.equipmentLoss = in.readDouble();
		this.mashThickness = in.readDouble();
		this.grainTemp = in.readDouble();
		this.boiloff = in.readDouble();
		
		// Step one mash temperature
		this.targetMashTemp1 = in.readDouble();
		this.targetMashTemp2 = in.readDouble();
		this.targetMashTemp3 = in.readDouble();
		this.totalWater = in.readDouble();
		this.preboilVolume = in.readDouble();
		this.preboilGravity = in.readDouble();
		
		this.strikeWaterVolume = in.readDouble();
		this.strikeWaterTemp = in.readDouble();
		this.firstRunningsVolume = in.readDouble();
		this.spargeWaterTotal = in.readDouble();
		this.spargeWaterVolume1 = in.readDouble();
		this.spargeWaterTemp1 = in.readDouble();
		this.spargeWaterVolume2 = in.readDouble();
		this.spargeWaterTemp2 = in.readDouble();
		this.step2Volume = in.readDouble();
		this.step2Temp = in.readDouble();
		this.step3Volume = in.readDouble();
		this.step3Temp = in.readDouble();
		this.mashoutWaterVolume = in.readDouble();
		this.mashoutWaterTemp = in.readDouble();

		
	}
	
	public Mash(ArrayList<Ingredient> ingredientArrayList, String units){
		this.ingredientArrayList = ingredientArrayList;
		// setUnits also sets maxInfusionTemp and stepWaterTemp and runs the strike water chain,
		// with grainWeight still 0 at this point.
		this.setUnits(units);
	}
	
	/**
	 * @param position
	 *            The mash step index, stored as the number of steps.
	 */
	public void init(double graintemp, int position, double grainWeight, int boiltime, double batchsize, String units) { 
		// Stores the inputs directly rather than through their setters, so no partial
		// recalculation chain runs before units are set and initialCalculations recomputes
		// everything once. position is stored as steps, but no step volume is calculated here.
		this.grainTemp = graintemp;
		this.steps = position;
		this.grainWeight = grainWeight;
		this.boiltime = boiltime;
		this.batchVolume = batchsize;
		
		
		this.units = units;
		this.setUnits(units);
		initialCalculations();
		
	}
	
	/**
	 * Computes the base plan by assigning fields directly. Only preboil volume and gravity and the
	 * four sparge values reach the listener; total water, strike volume and strike temperature are
	 * not announced. Example: totalWater 8.0 and strikeWaterVolume 3.5 give spargeWaterTotal 4.5,
	 * which calculateSpargeVolumes places in both sparge volumes when the flag is false.
	 */
	private void initialCalculations(){
		//strike water needed, first runnings, strike temp, sparge water total
		
		//total water must be computed before strike water volume
		
		totalWater=Calculations.totalVolume(this.boiloff, this.boiltime, this.batchVolume, this.trubLoss, this.mashTunLoss, this.grainWeight, this.equipmentLoss, this.grainAbsorbtion);
		
		strikeWaterVolume=Calculations.strikeWaterVolume(this.mashThickness, this.grainWeight, this.units);
		strikeWaterTemp=Calculations.strikeWaterTemp(this.mashThickness, this.targetMashTemp1, this.grainTemp,this.units);
		firstRunningsVolume=Calculations.firstRunningsVolume(this.strikeWaterVolume, grainWeight, this.units, this.grainAbsorbtion);
		
		spargeWaterTotal=totalWater - strikeWaterVolume;
		this.preboilVolume=Calculations.preBoil(totalWater,this.grainWeight, this.grainAbsorbtion);
		// Notifies the preboil volume and recomputes and notifies preboil gravity from it.
		setPreboilVolume(preboilVolume);
		
		// Must follow the spargeWaterTotal assignment above because it divides that field.
		calculateSpargeVolumes();
		
	}
	
	/**
	 * call this to update spargevolume1+2 and temp.1+2 
	 */
	public void setTooMuchSpargeVolume(boolean tooMuch){
		// The flag is stored before the split is recalculated, and the listener hears about the
		// flag before it hears the new volumes. Example: a sparge total of 6.0 becomes 3.0 and 3.0
		// when true and stays 6.0 and 6.0 when false.
		this.tooMuchSpargeVolume = tooMuch;
		if (listener!=null) listener.onTooMuchSpargeVolumeChanged(tooMuch);
		calculateSpargeVolumes();
	}
	

	/**
	 * Sets the unit system and the temperatures that depend on it.
	 * @param units "English" for Fahrenheit-based values, anything else for Celsius
	 */
	public void setUnits(String units){
		// Stored first because strikeWaterVolume below reads this.units. Any string other than
		// "English" selects the Celsius values, and a null argument throws NullPointerException at
		// equals.
		this.units = units;
		this.maxInfusionTemp = units.equals("English")?170:77;
		this.stepWaterTemp = units.equals("English")?212:Calculations.FtoC(212.0);
		this.strikeWaterVolume=Calculations.strikeWaterVolume(this.mashThickness,this.grainWeight,this.units);
		// Runs the strike chain: first runnings, preboil volume and gravity, strike temperature,
		// mashout, then the strike volume callback.
		setStrikeWaterVolume(strikeWaterVolume);
	}
	
	/**
	 * Registers the callback that is notified of recalculated values.
	 * @param list The callback receiver.
	 */
	public void setListener(resultListener list){
		// Only stores the receiver; values computed earlier are not replayed to it.
		this.listener = list;
	}
	
	public void setIngredientArrayList(ArrayList<Ingredient> ingredientArrayList){
		this.ingredientArrayList = ingredientArrayList;
		// Weight is derived from the new list, so the list is in place before setGrainWeight
		// reaches calcOG through the total water chain.
		double grainWeight = Calculations.calcGrainWeight(ingredientArrayList);
		setGrainWeight(grainWeight);
		
	}
	
	public int getEfficiency(){
		return this.efficiency;
	}
	public void setEfficiency(int efficiency){
		// Not propagated; the new value affects preboil gravity only on the next setPreboilVolume
		// or setSpargeWaterTotal call.
		this.efficiency = efficiency;
	}
	
	/**
	 * Boiltime in minutes
	 */
	public int getBoiltime(){
		return this.boiltime;
	}
	public void setBoiltime(int boiltime){
		// Boil time feeds totalVolume, so setTotalWater refreshes the sparge total, preboil values
		// and mashout.
		this.boiltime = boiltime;
		setTotalWater(Calculations.totalVolume(this.boiloff, this.boiltime, this.batchVolume, this.trubLoss, this.mashTunLoss, this.grainWeight, this.equipmentLoss, this.grainAbsorbtion));
	}
	
	public void setBatchVolume(double volume){
		// Besides totalVolume, batchVolume also enters finalKettleVolume and calcOG further down
		// the same chain.
		this.batchVolume = volume;
		setTotalWater(Calculations.totalVolume(this.boiloff, this.boiltime, this.batchVolume, this.trubLoss, this.mashTunLoss, this.grainWeight, this.equipmentLoss, this.grainAbsorbtion));
	}
	
	public void setMashTunLoss(double loss){
		this.mashTunLoss = loss;
		setTotalWater(Calculations.totalVolume(this.boiloff, this.boiltime, this.batchVolume, this.trubLoss, this.mashTunLoss, this.grainWeight, this.equipmentLoss, this.grainAbsorbtion));
	}
	
	/**
	 * Strike volume is recomputed before totalWater, so the sparge total subtracts the new strike
	 * volume.
	 */
	public void setGrainWeight(double weight){
		this.grainWeight = weight;
		// The mashout computed inside setStrikeWaterVolume still uses the previous totalWater;
		// setTotalWater on the next line recomputes mashout with both new values.
		this.strikeWaterVolume=Calculations.strikeWaterVolume(this.mashThickness,weight,this.units);
		setStrikeWaterVolume(strikeWaterVolume);
		setTotalWater(Calculations.totalVolume(this.boiloff, this.boiltime, this.batchVolume, this.trubLoss, this.mashTunLoss, this.grainWeight, this.equipmentLoss, this.grainAbsorbtion));
	}
	
	public void setGrainAbsorbtion(double absorbtion){
		// Absorption enters both totalVolume and the preBoil call made further down the chain.
		this.grainAbsorbtion = absorbtion;
		setTotalWater(Calculations.totalVolume(this.boiloff, this.boiltime, this.batchVolume, this.trubLoss, this.mashTunLoss, this.grainWeight, this.equipmentLoss, this.grainAbsorbtion));
	}
	
	
	public String getType(){
		return this.type;
	}
	public void setType(String type){
		this.type = type;
	}
	
	public int getSteps(){
		return this.steps;
	}
	
	public void setSteps(int steps){
		// STEPS_THREE computes step 2 first because calculateStep3 reads step2Volume. STEPS_ONE
		// and any other value only store the index; step volumes computed earlier stay as they
		// are.
		this.steps = steps;
		switch (steps){
			case STEPS_ONE:
				break;
			case STEPS_TWO:
				calculateStep2();
				break;
			case STEPS_THREE:
				calculateStep2();
				calculateStep3();
		}
	}
	
	private void calculateStep2(){
		// Skips the step unless a positive second target is set, leaving step2Volume and step2Temp
		// unchanged.
		if(targetMashTemp2>0){
			step2Volume=Calculations.infusionWaterVolumeStep2(this.grainWeight, this.targetMashTemp2, this.targetMashTemp1, this.mashThickness, this.units);
			// The infusion temperature is always the fixed stepWaterTemp; only the volume depends
			// on the targets.
			step2Temp = stepWaterTemp;
			// Passing the just-assigned field through the setter recomputes mashout and notifies
			// the listener.
			setStep2Volume(step2Volume);
			setStep2Temp(step2Temp);
		}
	}
	
	private void calculateStep3(){
		// Step 3 starts from targetMashTemp2 and counts step2Volume already in the mash, so step 2
		// must be current before this runs.
		if(targetMashTemp3>0){
			step3Volume=Calculations.infusionWaterVolumeStep3(this.grainWeight, this.targetMashTemp3, this.targetMashTemp2, this.mashThickness, this.step2Volume, this.units);
			step3Temp = stepWaterTemp;
			setStep3Volume(step3Volume);
			setStep3Temp(step3Temp);
		}
	}
	
	public void setTrubLoss(double trubLoss){
		
		this.trubLoss = trubLoss;
		// Trub loss feeds totalVolume here and finalKettleVolume in setSpargeWaterTotal and
		// setPreboilVolume.
		setTotalWater(Calculations.totalVolume(this.boiloff, this.boiltime, this.batchVolume, this.trubLoss, this.mashTunLoss, this.grainWeight, this.equipmentLoss, this.grainAbsorbtion));
	}

	public void setEquipmentLoss(double equipmentLoss){
		this.equipmentLoss = equipmentLoss;
		// Same chain as setTrubLoss; equipment loss also enters finalKettleVolume.
		setTotalWater(Calculations.totalVolume(this.boiloff, this.boiltime, this.batchVolume, this.trubLoss, this.mashTunLoss, this.grainWeight, this.equipmentLoss, this.grainAbsorbtion));
	}

	public void setMashThickness(double mashThickness){
		// Strike and step volumes are recomputed before totalWater so that setTotalWater subtracts
		// the new strike volume from the sparge total and the new step volumes from the mashout.
		this.mashThickness = mashThickness;
		this.strikeWaterVolume=Calculations.strikeWaterVolume(this.mashThickness,this.grainWeight,this.units);
		setStrikeWaterVolume(strikeWaterVolume);
		// Re-running setSteps recomputes the step 2 and step 3 volumes with the new thickness
		// before mashout uses them.
		setSteps(this.steps);
		
		this.totalWater = Calculations.totalVolume(this.boiloff, this.boiltime, this.batchVolume, this.trubLoss, this.mashTunLoss, this.grainWeight, this.equipmentLoss, this.grainAbsorbtion);
		setTotalWater(totalWater);
		// Both temperature arguments are maxInfusionTemp, so mashout temperature depends only on
		// thickness, that constant and units.
		this.mashoutWaterTemp = Calculations.strikeWaterTemp(mashThickness, maxInfusionTemp, maxInfusionTemp, units);
		setMashoutWaterTemp(mashoutWaterTemp);
	}
	
	
	public double getGrainTemp(){
		return this.grainTemp;
	}
	public void setGrainTemp(double grainTemp){
		this.grainTemp = grainTemp;
		//setStrikeWaterVolume also recalculates the strike water temperature
		this.strikeWaterVolume=Calculations.strikeWaterVolume(this.mashThickness,this.grainWeight,this.units);
		// Grain temperature reaches only the strike temperature calculation; the volume is
		// recomputed with unchanged inputs.
		setStrikeWaterVolume(strikeWaterVolume);
		
	}
	
	public double getBoiloff(){
		return this.boiloff;
	}
	
	public void setBoiloff(double boiloff){
		this.boiloff = boiloff;
		setTotalWater(Calculations.totalVolume(this.boiloff, this.boiltime, this.batchVolume, this.trubLoss, this.mashTunLoss, this.grainWeight, this.equipmentLoss, this.grainAbsorbtion));
	}
	
	
	public double getTargetMashTemp1(){
		return targetMashTemp1;
	}
	
	public void setTargetMashTemp1(double temp){
		// The target feeds strikeWaterTemp inside setStrikeWaterVolume. spargeWaterTemp1 and
		// step2Volume, which also read it, change only on the next calculateSpargeVolumes or step
		// recalculation.
		this.targetMashTemp1 = temp;
		this.strikeWaterVolume=Calculations.strikeWaterVolume(this.mashThickness,this.grainWeight,this.units);
		setStrikeWaterVolume(strikeWaterVolume);
	}
	
	public double getTargetMashTemp2(){
		return this.targetMashTemp2;
	}
	
	public void setTargetMashTemp2(double temp){
		// Step 2 is recalculated whatever the step count; step 3 follows only for three steps,
		// because it starts from this temperature.
		this.targetMashTemp2 = temp;
		calculateStep2();
		if(this.steps==STEPS_THREE) calculateStep3();
	
	}
	
	public double getTargetMashTemp3(){
		return this.targetMashTemp3;
	}
	
	public void setTargetMashTemp3(double temp){
		this.targetMashTemp3 = temp;
		// With fewer than three steps the value is only stored until setSteps(STEPS_THREE) uses
		// it.
		if(this.steps==STEPS_THREE) calculateStep3();
	}
	
	public void setTotalWater(double totalWater){
		// Central hub for most input setters. Order: sparge total (which also refreshes preboil
		// values and the sparge split), then mashout, then the total callback last. Example: total
		// 9.0 with strike 3.5 gives a sparge total of 5.5.
		this.totalWater = totalWater;
		setSpargeWaterTotal(totalWater - strikeWaterVolume);
		
		mashoutWaterVolume=Calculations.calculateMashOut(totalWater, strikeWaterVolume, step2Volume, step3Volume, units);
		setMashoutWaterVolume(mashoutWaterVolume);
		
		if (listener!=null) listener.onTotalWaterChanged(this.totalWater);
	}

    public void setFirstRunningsVolume(double firstrunnings){
        this.firstRunningsVolume = firstrunnings;
        // Preboil volume is derived from totalWater, grainWeight and absorption, not from the
        // first runnings value just stored.
        this.preboilVolume=Calculations.preBoil(this.totalWater,this.grainWeight, this.grainAbsorbtion);
        setPreboilVolume(this.preboilVolume);
    }
	
	
	
	public double getSpargeWaterTotal(){
		return this.spargeWaterTotal;
	}
	public void setSpargeWaterTotal(double spargeWaterTotal){
		// Preboil gravity is computed twice here: once inside setPreboilVolume and again below
		// after the sparge split, from the same inputs, so the listener receives
		// onPreboilGravityChanged twice.
		this.spargeWaterTotal = spargeWaterTotal;
		
		//calculate values that depend on this
		double prebvol=Calculations.preBoil(this.totalWater,this.grainWeight, this.grainAbsorbtion);
		setPreboilVolume(prebvol);
				
		calculateSpargeVolumes();
		
		// Example with the field defaults: 5.0 + 0.5 + 0.2 + 0.0 gives 5.7.
		double finalKettleVolume = batchVolume+trubLoss+equipmentLoss+mashTunLoss;
		// OG is computed for the batch volume and then scaled by calculations to the preboil
		// volume through preboilGravity.
		double og = Calculations.calcOG(this.ingredientArrayList, this.batchVolume, this.efficiency, this.units);
		this.preboilGravity =Calculations.preboilGravity(og, finalKettleVolume, preboilVolume, units);
		setPreboilGravity(this.preboilGravity, "setspargewatertotal");
		
	}

    public double getPreboilVolume(){
        return this.preboilVolume;
    }
    public void setPreboilVolume(double preboilVolume){
        this.preboilVolume = preboilVolume;

        // The volume callback fires before the gravity derived from it is recomputed and sent.
        if (listener!=null) listener.onPreboilVolumeChanged(preboilVolume);
        double og = Calculations.calcOG(this.ingredientArrayList, this.batchVolume, this.efficiency, this.units);
        double finalKettleVolume = batchVolume+trubLoss+equipmentLoss+mashTunLoss;
        this.preboilGravity = Calculations.preboilGravity(og, finalKettleVolume, preboilVolume,this.units);
        setPreboilGravity(this.preboilGravity, "setpreboilvolume");
    }

	public double getPreboilGravity(){
		return this.preboilGravity;
	}
	
	public void setPreboilGravity(double preboilGravity, String function){
		this.preboilGravity = preboilGravity;
		// Stores and notifies only; no other value depends on preboil gravity.
		if (listener!=null) listener.onPreboilGravityChanged(this.preboilGravity);
	}
	
	
	public double getStrikeWaterVolume(){
		return this.strikeWaterVolume;
	}
	public void setStrikeWaterVolume(double strikeWaterVolume){
		// Order: first runnings, which also reaches preboil volume and gravity; strike
		// temperature; mashout with the current totalWater; then the strike volume callback last.
		this.strikeWaterVolume = strikeWaterVolume;
		
		//Calculate firstrunnings volume
		setFirstRunningsVolume(Calculations.firstRunningsVolume(strikeWaterVolume, this.grainWeight, this.units, this.grainAbsorbtion));

		// Strike temperature does not depend on volume, but recomputing it here is how grain and
		// target temperature changes reach it.
		this.strikeWaterTemp=Calculations.strikeWaterTemp(this.mashThickness, this.targetMashTemp1, this.grainTemp,this.units);
		setStrikeWaterTemp(strikeWaterTemp);
		
		//mashout water volume
		mashoutWaterVolume=Calculations.calculateMashOut(totalWater, strikeWaterVolume, step2Volume, step3Volume, units);
		setMashoutWaterVolume(mashoutWaterVolume);
		if (listener!=null) listener.onStrikeWaterVolumeChanged(this.strikeWaterVolume);
	}
	
	public double getStrikeWaterTemp(){
		return this.strikeWaterTemp;
	}
	public void setStrikeWaterTemp(double strikeWaterTemp){
		this.strikeWaterTemp = strikeWaterTemp;
		// Plain store and notify; no dependent value is recalculated.
		if (listener!=null) listener.onStrikeWaterTempChanged(this.strikeWaterTemp);
	}
	
	public double getSpargeWaterVolume1(){
		return this.spargeWaterVolume1;
	}
	public void setSpargeWaterVolume1(double spargeWaterVolume1){
		this.spargeWaterVolume1 = spargeWaterVolume1;
		// Called from calculateSpargeVolumes with the field already assigned, so the store is
		// repeated and the notification is what matters.
		if (listener!=null) listener.onSpargeWaterVolume1Changed(this.spargeWaterVolume1);
	}
	
	public double getSpargeWaterTemp1(){
		return this.spargeWaterTemp1;
	}
	public void setSpargeWaterTemp1(double spargeWaterTemp1){
		this.spargeWaterTemp1 = spargeWaterTemp1;
		// Same pattern as the first sparge volume; the first temperature uses targetMashTemp1 in
		// its calculation.
		if (listener!=null) listener.onSpargeWaterTemp1Changed(this.spargeWaterTemp1);
	}
	
	public double getSpargeWaterVolume2(){
		return this.spargeWaterVolume2;
	}
	public void setSpargeWaterVolume2(double spargeWaterVolume2){
		this.spargeWaterVolume2 = spargeWaterVolume2;
		// Holds the same value as the first sparge volume, since calculateSpargeVolumes fills both
		// from one division.
		if (listener!=null) listener.onSpargeWaterVolume2Changed(this.spargeWaterVolume2);
	}
	
	public double getSpargeWaterTemp2(){
		return this.spargeWaterTemp2;
	}
	public void setSpargeWaterTemp2(double spargeWaterTemp2){
		this.spargeWaterTemp2 = spargeWaterTemp2;
		// Computed from maxInfusionTemp alone, so it changes only with thickness or units.
		if (listener!=null) listener.onSpargeWaterTemp2Changed(this.spargeWaterTemp2);
	}
	
	public double getStep2Volume(){
		return this.step2Volume;
	}
	public void setStep2Volume(double step2Volume){
		this.step2Volume = step2Volume;
		// Step 3 water is passed as 0 here. In setSteps, calculateStep3 runs next and
		// setStep3Volume recomputes mashout including step3Volume.
		mashoutWaterVolume=Calculations.calculateMashOut(totalWater, strikeWaterVolume, step2Volume, 0, units);
		setMashoutWaterVolume(mashoutWaterVolume);
		
		if (listener!=null) listener.onStep2VolumeChanged(this.step2Volume);
	}
	
	public double getStep2Temp(){
		return this.step2Temp;
	}
	public void setStep2Temp(double step2Temp){
		this.step2Temp = step2Temp;
		// The value is always stepWaterTemp when set from calculateStep2.
		if (listener!=null) listener.onStep2TempChanged(this.step2Temp);
	}

	public double getStep3Volume(){
		return this.step3Volume;
	}
	public void setStep3Volume(double step3Volume){
		this.step3Volume = step3Volume;
		// Mashout uses all infusions so far: strike water plus the step 2 and step 3 volumes.
		mashoutWaterVolume=Calculations.calculateMashOut(totalWater, strikeWaterVolume, step2Volume, step3Volume, units);
		setMashoutWaterVolume(mashoutWaterVolume);
		
		if (listener!=null) listener.onStep3VolumeChanged(step3Volume);
	}
	
	public double getStep3Temp(){
		return this.step3Temp;
	}
	public void setStep3Temp(double step3Temp){
		this.step3Temp = step3Temp;
		// Plain store and notify, like setStep2Temp.
		if (listener!=null) listener.onStep3TempChanged(step3Temp);
	}
	
	public double getMashoutWaterVolume(){
		return this.mashoutWaterVolume;
	}
	public void setMashoutWaterVolume(double mashoutWaterVolume){
		// The temperature is recomputed from thickness and maxInfusionTemp, not from the volume.
		// The listener hears the temperature before the volume.
		this.mashoutWaterVolume = mashoutWaterVolume;
		mashoutWaterTemp = 
			Calculations.strikeWaterTemp(this.mashThickness, maxInfusionTemp, maxInfusionTemp, this.units);
		setMashoutWaterTemp(this.mashoutWaterTemp);
		if (listener!=null) listener.onMashoutVolumeChanged(mashoutWaterVolume);
	}
	
	public double getMashoutWaterTemp(){
		return this.mashoutWaterTemp;
	}
	public void setMashoutWaterTemp(double mashoutWaterTemp){
		this.mashoutWaterTemp = mashoutWaterTemp;
		// Plain store and notify; setMashoutWaterVolume and setMashThickness both route through
		// here.
		if (listener!=null) listener.onMashoutTempChanged(mashoutWaterTemp);
	}
	
	public void calculateSpargeVolumes(){
		// Both sparge volumes get the full quotient. Example: total 6.0 gives 6.0 and 6.0 with one
		// batch, or 3.0 and 3.0 with two.
		int batches = 1; if (tooMuchSpargeVolume) batches = 2;
		this.spargeWaterVolume1=this.spargeWaterTotal/batches;//step1
		this.spargeWaterVolume2=this.spargeWaterTotal/batches;
		// The first sparge temperature passes targetMashTemp1 where grain temperature goes; the
		// second uses maxInfusionTemp for both.
		this.spargeWaterTemp1=Calculations.strikeWaterTemp(this.mashThickness, maxInfusionTemp, this.targetMashTemp1, this.units);
		this.spargeWaterTemp2=Calculations.strikeWaterTemp(this.mashThickness, maxInfusionTemp, maxInfusionTemp, this.units);
		// Fields are assigned above and then sent through setters so the listener receives them in
		// the order volume 1, temp 1, volume 2, temp 2.
		setSpargeWaterVolume1(spargeWaterVolume1);
		setSpargeWaterTemp1(spargeWaterTemp1);
		setSpargeWaterVolume2(spargeWaterVolume2);
		setSpargeWaterTemp2(spargeWaterTemp2);
	}

	@Override
	public int describeContents() {
		// 0 is the Parcelable value for contents with no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// Written with Java serialization, so every Ingredient in the list must be serializable
		// for the write to succeed.
		dest.writeSerializable(this.ingredientArrayList);
		dest.writeInt(this.efficiency);
		dest.writeDouble(this.maxInfusionTemp);
		dest.writeDouble(this.stepWaterTemp );
		dest.writeDouble(this.maxSpargeWater);
		// The boolean is encoded as one byte, 1 or 0, and the reading constructor treats any
		// nonzero byte as true.
		dest.writeByte((byte) (this.tooMuchSpargeVolume ? 1 : 0));
		dest.writeString(this.units);
		dest.writeInt(this.boiltime);
		dest.writeDouble(this.batchVolume);
		
		dest.writeDouble(this.mashTunLoss);
		dest.writeDouble(this.grainWeight);
		dest.writeDouble(this.grainAbsorbtion );
		dest.writeString(this.type);
		dest.writeInt(this.steps);
		dest.writeDouble(this.trubLoss);
		dest.writeDouble(this.equipmentLoss  );
		dest.writeDouble(this.mashThickness);
		dest.writeDouble(this.grainTemp);
		dest.writeDouble(this.boiloff);
		
		dest.writeDouble(this.targetMashTemp1);
		dest.writeDouble(this.targetMashTemp2);
		dest.writeDouble(this.targetMashTemp3);
		dest.writeDouble(this.totalWater);
		dest.writeDouble(this.preboilVolume);
		dest.writeDouble(this.preboilGravity);
		dest.writeDouble(this.strikeWaterVolume);
		dest.writeDouble(this.strikeWaterTemp );
		dest.writeDouble(this.firstRunningsVolume);
		dest.writeDouble(this.spargeWaterTotal);
		dest.writeDouble(this.spargeWaterVolume1);
		dest.writeDouble(this.spargeWaterTemp1);
		dest.writeDouble(this.spargeWaterVolume2);
		dest.writeDouble(this.spargeWaterTemp2);
		dest.writeDouble(this.step2Volume);
		dest.writeDouble(this.step2Temp);
		dest.writeDouble(this.step3Volume);
		dest.writeDouble(this.step3Temp);
		dest.writeDouble(this.mashoutWaterVolume);
		dest.writeDouble(this.mashoutWaterTemp);

		
	}
	
	/**
	 * Android looks up this static field by name to rebuild instances; it delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<Mash> CREATOR = new Parcelable.Creator<Mash>() {  
        public Mash createFromParcel(Parcel source) {  
            return new Mash(source);  
        }  
  
        public Mash[] newArray(int size) {  
            // Returns an array of nulls for the framework to fill.
            return new Mash[size];  
        }  
    }; 
	
	/**
	 * The id is random per instance and is not parcelled, so it differs after a parcel round trip
	 * unless it is reset.
	 */
	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		// Replaces the id, for example to keep the same id across a parcel round trip.
		this.uuid = uuid;
	}

    @Override
    public String toString() {
        // Includes the listener's and each ingredient's own toString output, so the text can grow
        // long.
        return "Mash{" +
                "listener=" + listener +
                ", ingredientArrayList=" + ingredientArrayList +
                ", efficiency=" + efficiency +
                ", maxInfusionTemp=" + maxInfusionTemp +
                ", stepWaterTemp=" + stepWaterTemp +
                ", maxSpargeWater=" + maxSpargeWater +
                ", tooMuchSpargeVolume=" + tooMuchSpargeVolume +
                ", units='" + units + '\'' +
                ", boiltime=" + boiltime +
                ", batchVolume=" + batchVolume +
                ", mashTunLoss=" + mashTunLoss +
                ", grainWeight=" + grainWeight +
                ", grainAbsorbtion=" + grainAbsorbtion +
                ", type='" + type + '\'' +
                ", steps=" + steps +
                ", trubLoss=" + trubLoss +
                ", equipmentLoss=" + equipmentLoss +
                ", mashThickness=" + mashThickness +
                ", grainTemp=" + grainTemp +
                ", boiloff=" + boiloff +
                ", targetMashTemp1=" + targetMashTemp1 +
                ", targetMashTemp2=" + targetMashTemp2 +
                ", targetMashTemp3=" + targetMashTemp3 +
                ", totalWater=" + totalWater +
                ", preboilVolume=" + preboilVolume +
                ", preboilGravity=" + preboilGravity +
                ", strikeWaterVolume=" + strikeWaterVolume +
                ", strikeWaterTemp=" + strikeWaterTemp +
                ", firstRunningsVolume=" + firstRunningsVolume +
                ", spargeWaterTotal=" + spargeWaterTotal +
                ", spargeWaterVolume1=" + spargeWaterVolume1 +
                ", spargeWaterTemp1=" + spargeWaterTemp1 +
                ", spargeWaterVolume2=" + spargeWaterVolume2 +
                ", spargeWaterTemp2=" + spargeWaterTemp2 +
                ", step2Volume=" + step2Volume +
                ", step2Temp=" + step2Temp +
                ", step3Volume=" + step3Volume +
                ", step3Temp=" + step3Temp +
                ", mashoutWaterVolume=" + mashoutWaterVolume +
                ", mashoutWaterTemp=" + mashoutWaterTemp +
                '}';
    }

    /**
	 * Callbacks for changes of the calculated mash values.
	 */
	public interface resultListener{
		/**
		 * Each method is called from its matching setter after a null check on listener, with the
		 * new field value. One input change can fire many callbacks in a row, and preboil gravity
		 * can arrive twice.
		 */
		public void onTotalWaterChanged(double total);
		public void onStrikeWaterVolumeChanged(double infusionWater);
		public void onStrikeWaterTempChanged(double temp);
		/**
		 * Fired only from setTooMuchSpargeVolume, before the sparge volumes are recalculated.
		 */
		public void onTooMuchSpargeVolumeChanged( boolean tooMuch);
		/**
		 * The four sparge callbacks arrive together in a fixed order from calculateSpargeVolumes.
		 */
		public void onSpargeWaterVolume1Changed(double volume);
		public void onSpargeWaterTemp1Changed(double temp);
		public void onSpargeWaterVolume2Changed(double volume);
		public void onSpargeWaterTemp2Changed(double temp);
		public void onStep2VolumeChanged(double volume);
		public void onStep2TempChanged(double temp);
		public void onStep3VolumeChanged(double volume);
		public void onStep3TempChanged(double temp);
		/**
		 * Fired after onMashoutTempChanged, whose temperature is recomputed on every mashout
		 * volume change.
		 */
		public void onMashoutVolumeChanged(double volume);
		public void onMashoutTempChanged(double temp);
		public void onPreboilGravityChanged(double gravity);
        /**
         * Fired before onPreboilGravityChanged, which carries the gravity derived from this
         * volume.
         */
        public void onPreboilVolumeChanged(double volume);

	}
	
	
}
