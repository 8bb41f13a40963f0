/*
 * Models a hop as an Ingredient with bitterness (ibu), boil time, alpha, first-wort and dry-hop
 * flags, and sorts lists of hops. Objects come from the no-argument constructor plus setters, from
 * the self-typed builder, or from a Parcel. The Parcel path reads the Ingredient fields first,
 * then the hop fields in the order writeToParcel writes them. getComparator returns a comparator
 * that applies the given sort keys in turn, so earlier keys take priority.
 */
package info.torvarix.wort;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Comparator;

public class Hop extends Ingredient implements Parcelable, Serializable
{
  private static final long serialVersionUID = 1L;

  private double ibu      = 0.00;
  /**
   * Hop boil time; when dryhop is set, the list adapters read it as minutes and show it as whole
   * days.
   */
  private int hopboiltime = 0;
  private float alpha     = 0;
  private boolean fwh     = false;
  private boolean dryhop  = false;

  /**
   * Android uses this creator to rebuild hops from a Parcel, and to allocate typed arrays of them.
   */
  public static final Parcelable.Creator<Hop> CREATOR = new Parcelable.Creator<Hop>() {
    public Hop createFromParcel(final Parcel parcel) {
      return new Hop(parcel);
    }

    public Hop[] newArray(final int size) { return new Hop[size]; }
  };

  /** used to regenerate object, individually or moved across Parcelable-Implemented elements */
  protected Hop(final Parcel parcel) {
    super(parcel);
    // Reads run after the Ingredient part and must stay in writeToParcel's order: ibu, boil time,
    // alpha, then one byte per flag, where any nonzero byte means true.
    ibu = parcel.readDouble();
    hopboiltime = parcel.readInt();
    alpha = parcel.readFloat();
    fwh = parcel.readByte() != 0;
    dryhop = parcel.readByte() != 0;
  }
  
  public Hop() {
    super();
  }

  /**
   * Copies the hop values from the builder after the Ingredient constructor has copied the shared
   * ones.
   */
  protected Hop(Builder<?> builder) {
    super(builder);
    ibu = builder.ibu;
    hopboiltime = builder.hopboiltime;
    alpha = builder.alpha;
    fwh = builder.fwh;
    dryhop = builder.dryhop;
  }


  public void writeToParcel(final Parcel parcel, int flags) {
    // The Ingredient fields go first so the Parcel constructor can hand the same Parcel to super
    // before it reads the hop fields.
    super.writeToParcel(parcel, flags);
    parcel.writeDouble(ibu);
    parcel.writeInt(hopboiltime);
    parcel.writeFloat(alpha);
    parcel.writeByte((byte) (fwh ? 1 : 0));
    parcel.writeByte((byte) (dryhop ? 1 : 0));
  }

  public int describeContents() { return 0; }

  public double getIbu()     { return ibu; }
  public int getHopboiltime(){ return hopboiltime; }
  public boolean getFWH()    { return fwh; }
  public boolean getDryHop() { return dryhop; }
  public float getAlpha()    { return alpha; }

  public void setIbu(final double ibu) { 
    this.ibu = ibu; 
  }
  public void setHopboiltime(final int hopboiltime) { 
    this.hopboiltime = hopboiltime;
    // Also copies the boil time into the inherited time field, so code that reads getTime sees the
    // same value; the builder path sets only hopboiltime.
    this.setTime(hopboiltime);
  }
  public void setAlpha(final float alpha) { 
    this.alpha = alpha; 
  }
  public void setFwh(final boolean fwh) {
    this.fwh = fwh;
  }
  public void setDryhop(final boolean dryhop) {
    this.dryhop = dryhop;
  }

  /**
   * Self-typed so that inherited setters such as name() return the concrete builder, which lets a
   * chain like builder().name("x").alpha(5f) still reach the hop setters.
   */
  public static abstract class Builder<T extends Builder<T>> extends Ingredient.Builder<T> {
    private double ibu      = 0.00;
    private int hopboiltime = 0;
    private float alpha     = 0;
    private boolean fwh     = false;
    private boolean dryhop  = false;

    public T ibu(final double ibu) {
      this.ibu = ibu;
      return self();
    }
    public T hopboiltime(final int hopboiltime) {
      this.hopboiltime = hopboiltime;
      return self();
    }
    public T alpha(final float alpha) {
      this.alpha = alpha;
      return self();
    }
    public T fwh(final boolean fwh) {
      this.fwh = fwh;
      return self();
    }
    public T dryhop(final boolean dryhop) {
      this.dryhop = dryhop;
      return self();
    }
    /**
     * Returns a Hop even though the Ingredient builder's build returns an Ingredient, so callers
     * get the hop fields.
     */
    public Hop build() { return new Hop(this);}
  }

  /**
   * Concrete builder that only closes the self type; builder() hands it out as Builder<?>.
   */
  private static class Builder2 extends Builder<Builder2> {
    @Override
    protected Builder2 self() {
      return this;
    }
  }

  public static Builder<?> builder() {
    return new Builder2();
  }
  
  
  public static enum SortParameter{NAME_ASC, NAME_DEC, TYPE_ASC, TYPE_DEC, ALPHA_ASC, ALPHA_DEC};
  
  public static Comparator<Hop> getComparator(SortParameter... sortParameters) {
    return new HopComparator(sortParameters);
  }
  
  private static class HopComparator implements Comparator<Hop> {
    private SortParameter[] parameters;
  
    private HopComparator(SortParameter[] parameters) {
      this.parameters = parameters;
    }
  
    /**
     * Keys are tried in the order given, and the first nonzero result wins; with no keys, or when
     * all keys tie, the result is 0. For example, with (TYPE_ASC, ALPHA_DEC), two hops of equal
     * type sort with the higher alpha first.
     */
    public int compare(Hop o1, Hop o2) {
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
          if((cp = o1.getType().compareToIgnoreCase(o2.getType())) != 0) {
            return cp;
          }
          break;
        case TYPE_DEC:
          if((cp = o2.getType().compareToIgnoreCase(o1.getType())) != 0) {
            return cp;
          }
          break;
        case ALPHA_ASC:
          // Reads the private alpha field directly, which the nested class may do; Float.compare
          // gives a consistent order even for equal or NaN values.
          if((cp = Float.compare(o1.alpha, o2.alpha)) != 0) {
            return cp;
          }
          break;
        case ALPHA_DEC:
          if((cp = Float.compare(o2.alpha, o1.alpha)) != 0) {
            return cp;
          }
        break;
        }
      }
      return 0;
    }
  }
}
