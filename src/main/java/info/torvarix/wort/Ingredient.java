/*
 * Defines the common base for recipe ingredients: display strings, weight, list position, time
 * with units, brew stage, a random UUID and a timer string. An object can come from the
 * no-argument constructor, from a self-typed builder, or from a Parcel. Subclasses such as Hop
 * extend both the Parcel layout and the builder. A multi-key comparator orders mixed lists by
 * name, kind, weight, position or brew use. The TYPE keys rank Grain, Hop, Yeast and Misc by exact
 * class, and hops also compare by boil time and dry-hop flag.
 */
package info.torvarix.wort;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Comparator;
import java.util.UUID;

public class Ingredient implements Parcelable, Serializable
{
  private static final long serialVersionUID = 1L;
  private String amount   = "";
  private String name     = "";
  private String type     = "";
  private double weight   = 0;
  private int position    = 0;
  private int time        = 0;
  private Timer.Use brewUse = Timer.Use.BOIL;
  private Timer.Units timeUnits = Timer.Units.Min;
  /**
   * A new random UUID is made each time an object is constructed, including by the Parcel and
   * builder constructors, because neither copies one in; only setUuid can carry an identity
   * across.
   */
  private UUID uuid = UUID.randomUUID();
  
  /**
   * Not written to or read from a Parcel, so a rebuilt object starts at "00:00".
   */
  private String timerString = "00:00";

  /* (non-Javadoc)
   * @see android.os.Parcelable#describeContents()
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /* (non-Javadoc)
   * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
   */
  @Override
  public void writeToParcel(Parcel dest, int arg1) {
    // Subclasses append their own fields after these, so this order is the contract for every
    // Parcel constructor in the hierarchy.
    dest.writeString(amount);
    dest.writeString(name);
    dest.writeString(type);
    dest.writeDouble(weight);
    dest.writeInt(position);
    dest.writeInt(time);
    // The two enums travel as Serializable values and are cast back on read.
    dest.writeSerializable(brewUse);
    dest.writeSerializable(timeUnits);
  }
  
  /**
   * Field initializers run before these reads, so uuid and timerString keep their fresh defaults
   * while the parcelled fields are overwritten in write order.
   */
  public Ingredient(final Parcel parcel) {
    amount   = parcel.readString();
    name     = parcel.readString();
    type     = parcel.readString();
    weight   = parcel.readDouble();
    position = parcel.readInt();
    time     = parcel.readInt();
    brewUse  = (Timer.Use)parcel.readSerializable();
    timeUnits= (Timer.Units)parcel.readSerializable();
  }
  
  public Ingredient() {
    
  }
  
  /**
   * The builder carries everything except uuid and timerString, which keep their initializer
   * values.
   */
  protected Ingredient(Builder<?> builder) {
    amount    = builder.amount;
    name      = builder.name;
    type      = builder.type;
    weight    = builder.weight;
    position  = builder.position;
    time      = builder.time;
    brewUse   = builder.brewUse;
    timeUnits = builder.timeUnits;
  }
  
  public String getAmount() { return amount; }
  public String getName() { return name; }
  public String getType() { return type; }
  public double getWeight() { return weight; }
  public int getPosition() { return position; }
  public int getTime() {return time; }
  public Timer.Use getBrewUse() { return brewUse; } 
  public Timer.Units getTimeUnits() { return timeUnits; }
  public String getTimerString() { return timerString; }
  public UUID getUuid() { return uuid; }
  
  public void setUuid(UUID uuid) { this.uuid = uuid; }
  public void setAmount(String amount) { this.amount = amount; }
  public void setName(String name) { this.name = name; }
  public void setType(String type) { this.type = type; }
  public void setWeight(double weight) { this.weight = weight; }
  public void setPosition(int position) { this.position = position; }
  public void setTime(int time) { this.time = time; }
  public void setBrewUse(Timer.Use use) { this.brewUse = use; }
  public void setTimeUnits(Timer.Units units) { this.timeUnits = units; }
  public void setTimerString(String timerString) { this.timerString = timerString; }
  
  public String toString() { return name; }
  
  /**
   * The type parameter T is the concrete builder, so each setter returns self() rather than this
   * and a subclass builder keeps its own type through a chain.
   */
  public static abstract class Builder<T extends Builder<T>> {
    private String amount   = "";
    private String name     = "";
    private String type     = "";
    private double weight   = 0;
    private int position    = 0;
    private int time        = 0;
    private Timer.Use brewUse = Timer.Use.BOIL;
    private Timer.Units timeUnits = Timer.Units.Min;

    public T amount(final String amount) {
      this.amount = amount;
      return self();
    }
    public T name(final String name) {
      this.name = name;
      return self();
    }
    public T type(final String type) {
      this.type = type;
      return self();
    }
    public T weight(final double weight) {
      this.weight = weight;
      return self();
    }
    public T position(final int position) {
      this.position = position;
      return self();
    }
    public T time(final int time) {
      this.time = time;
      return self();
    }
    public T brewUse(final Timer.Use brewUse) {
      this.brewUse = brewUse;
      return self();
    }
    public T timeUnits(final Timer.Units timeUnit) {
      this.timeUnits = timeUnit;
      return self();
    }
    /**
     * Each concrete builder returns itself here; this is what lets the setters return T without an
     * unchecked cast.
     */
    protected abstract T self();
    public Ingredient build() { return new Ingredient(this);}
  }

  private static class Builder2 extends Builder<Builder2> {
    @Override
    protected Builder2 self() {
      return this;
    }
  }

  public static Builder<?> builder() {
    return new Builder2();
  }


  public static enum SortParameter{NAME_ASC, NAME_DEC, TYPE_ASC, TYPE_DEC, AMOUNT_ASC, AMOUNT_DEC, POS_ASC, BREWUSE_ASC, BREWUSE_DEC};
  
  /**
   * Ranks by exact runtime class name: Grain 1, Hop 2, Yeast 3, Misc 4. Plain Ingredient, and any
   * subclass of these four classes, falls to 5.
   */
  private float getClassPosition(String className) {
    if(className.equals("info.torvarix.wort.Grain")) return 1;
    if(className.equals("info.torvarix.wort.Hop")) return 2;
    if(className.equals("info.torvarix.wort.Misc")) return 4;
    if(className.equals("info.torvarix.wort.Yeast")) return 3;
    return 5;
  }
  
  public static Comparator<Ingredient> getComparator(SortParameter... sortParameters) {
    return new IngredientComparator(sortParameters);
  }
  
  private static class IngredientComparator implements Comparator<Ingredient> {
    private SortParameter[] parameters;
  
    private IngredientComparator(SortParameter[] parameters) {
      this.parameters = parameters;
    }
  
    /**
     * The first sort key that separates the two objects decides; if none do, or the array is
     * empty, the result is 0.
     */
    public int compare(Ingredient o1, Ingredient o2) {
      for(SortParameter parameter : parameters) {
        int cp;
        switch(parameter) {
        case NAME_ASC:
          if((cp = o1.getName().compareToIgnoreCase(o2.getName())) != 0) {
            return cp;
          }
          break;
        case NAME_DEC:
          if((cp = o2.getName().compareToIgnoreCase(o1.getName())) != 0) {
            return cp;
          }
          break;
        case TYPE_ASC:
          // Orders by class rank; only when both objects have rank 2, which means both are exactly
          // Hop, does it go on to compare the hops themselves.
          if((cp = Float.compare(o1.getClassPosition(o1.getClass().getName()), o2.getClassPosition(o2.getClass().getName()))) == 0 &&
          o1.getClassPosition(o1.getClass().getName()) == 2) {
            // These casts hold because rank 2 is returned only for the exact Hop class name.
            Hop h1 = (Hop)o1;
            Hop h2 = (Hop)o2;
            // Longer boil first: with boil times 60 and 15, the 60-minute hop sorts ahead.
            cp = Float.compare(h2.getHopboiltime(), h1.getHopboiltime());
            // A hop that is not dry-hopped sorts before a dry-hopped one whatever their boil
            // times; when both are dry-hopped the shorter time comes first, and when neither is
            // the boil-time result stands.
            if((!h1.getDryHop()) && (h2.getDryHop())) {
              cp = -1;
            } else if ((h1.getDryHop()) && (!h2.getDryHop())) {
              cp = 1;
            } else if ((h1.getDryHop()) && (h2.getDryHop())) {
              cp = Float.compare(h1.getHopboiltime(), h2.getHopboiltime());
            }
          } 
          if(cp != 0) {
            return cp;
          }
          break;
        case TYPE_DEC:
          // Reverses the class rank, but hops of equal rank still sort by longer boil first, and
          // the dry-hop flag is not checked here.
          if((cp = Float.compare(o2.getClassPosition(o2.getClass().getName()), o1.getClassPosition(o1.getClass().getName()))) == 0 &&
          o1.getClassPosition(o1.getClass().getName()) == 2) {
            Hop h1 = (Hop)o1;
            Hop h2 = (Hop)o2;
            cp = Float.compare(h2.getHopboiltime(), h1.getHopboiltime());
          } 
          if(cp != 0) {
            return cp;
          }
          break;
        case AMOUNT_ASC:
          if((cp = Double.compare(o1.getWeight(), o2.getWeight())) != 0) {
            return cp;
          }
          break;
        case AMOUNT_DEC:
          if((cp = Double.compare(o2.getWeight(), o1.getWeight())) != 0) {
            return cp;
          }
          break;
        case POS_ASC:
          // The int positions are widened to double for the comparison, so the usual ascending
          // integer order applies.
          if((cp = Double.compare(o1.getPosition(), o2.getPosition())) != 0) {
            return cp;
          }
          break;
        case BREWUSE_ASC:
          // Enum compareTo follows declaration order in Timer.Use.
          if((cp = o1.getBrewUse().compareTo(o2.getBrewUse())) != 0) {
            return cp;
          }
        case BREWUSE_DEC:
          if((cp = o2.getBrewUse().compareTo(o1.getBrewUse())) != 0) {
            return cp;
          }
        }
      }
      return 0;
    }
  }
}
