/*
 * An Ingredient that adds a free-text use field, and can be built fluently, passed through a
 * Parcel and sorted. Parcel data is written superclass fields first, then use, and the Parcel
 * constructor reads it back in that same order. The self-typed Builder lets chained
 * Ingredient.Builder calls keep returning the Misc builder, with Builder2 closing the generic
 * type. getComparator combines sort keys into one Comparator, where earlier keys take priority.
 */
package info.torvarix.wort;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Comparator;

public class Misc extends Ingredient implements Parcelable, Serializable {
  private static final long serialVersionUID = 1;
 
  private String use;
  
  /**
   * Android uses CREATOR to rebuild Misc objects from a Parcel, going through the Parcel
   * constructor.
   */
  public static final Parcelable.Creator<Misc> CREATOR
    = new Parcelable.Creator<Misc>() {
        public Misc createFromParcel(Parcel in) {
          return new Misc(in);
        }

        public Misc[] newArray(int size) {
          return new Misc[size];
        }
    };

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags) {
    // The superclass fields must come first because the Parcel constructor calls super(in) before
    // reading use.
    super.writeToParcel(out, flags);
    out.writeString(use);
  }

  public String getUse () {
    return use;
  }
  
  /**
   * Callers chain setters on the returned builder and finish with build(); a use never set stays
   * null.
   */
  public static Builder<?> builder() {
    return new Builder2();
  }
  
  private static class Builder2 extends Builder<Builder2> {
    @Override
    protected Builder2 self() { return this; }
  }
  
  @SuppressWarnings("unchecked")
  public static abstract class Builder<T extends Builder<T>> extends Ingredient.Builder<T> {
    private String use;
    
    public T use(String val) {
      use = val;
      return self();
    }
    
    public Misc build() {
      return new Misc(this);
    }
  }
  
  protected Misc(Parcel in) { 
    super (in);
    use = in.readString();
  }

  protected Misc(Builder<?> builder) {
    super(builder);
    use = builder.use;
  }

  /**
   * Leaves use null, so sorting such an item by USE_ASC or USE_DEC throws.
   */
  public Misc () {
    super();
  }

  public enum SortParameter {
    NAME_ASC,
    NAME_DEC,
    TYPE_ASC,
    TYPE_DEC,
    USE_ASC,
    USE_DEC
  };
  
  /**
   * With no parameters the loop never runs, so every pair compares as 0. For example, with
   * NAME_ASC, USE_DEC, the items ("Salt", use "Boil") and ("salt", use "Mash") tie on name
   * ignoring case, and the reversed use order puts "Mash" first.
   */
  public static Comparator<Misc> getComparator(Misc.SortParameter... sortParameters) {
    
    return new MiscComparator(sortParameters);
  }
  
  // Applies the sort parameters in order; the first one that differs decides.
  private static class MiscComparator implements Comparator<Misc> {
    private Misc.SortParameter[] parameters;
    
    private MiscComparator(Misc.SortParameter[] parameter) {
      this.parameters = parameter;
    }
    
    /**
     * A null name, type or use on either item throws NullPointerException from
     * compareToIgnoreCase.
     */
    public int compare (Misc a, Misc b) {
      int comparison;

      for (Misc.SortParameter parameter:parameters) {
        switch (parameter) {
          case NAME_ASC:
            comparison = a.getName().compareToIgnoreCase(b.getName());
            // A nonzero result ends the comparison; a zero result breaks out of the switch so the
            // next parameter gets its turn.
            if (comparison != 0) return comparison;
            break;
          case NAME_DEC:
            comparison = b.getName().compareToIgnoreCase(a.getName());
            if (comparison != 0) return comparison;
            break;
          case TYPE_ASC:
            comparison = a.getType().compareToIgnoreCase(b.getType());
            if (comparison != 0) return comparison;
            break;
          case TYPE_DEC:
            comparison = b.getType().compareToIgnoreCase(a.getType());
            if (comparison != 0) return comparison;
            break;
          case USE_ASC:
            comparison = a.getUse().compareToIgnoreCase(b.getUse());
            if (comparison != 0) return comparison;  
            break;
          case USE_DEC:
            comparison = b.getUse().compareToIgnoreCase(a.getUse());
            if (comparison != 0) return comparison;
            break;
        }
      }
      return 0;  
    }
  }
}
