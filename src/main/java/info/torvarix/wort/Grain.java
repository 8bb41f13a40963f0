package info.torvarix.wort;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Ingredient with a color string, potential and SRM, buildable through Builder and passable
 * between components as a Parcelable.
 */
public class Grain extends Ingredient implements Parcelable, Serializable {

    /**
     * Parcelable Creator
     */
    public static final Creator<Grain> CREATOR = new Creator<Grain>() {
        @Override
        public Grain createFromParcel(Parcel in) {
            return new Grain(in);
        }

        @Override
        public Grain[] newArray(int size) {
            return new Grain[size];
        }
    };
    private String color = "";
    /**
     * A default-constructed Grain has potential 1.0 and SRM 0.0, matching the Builder defaults.
     */
    private double potential = 1.0;
    private double srm = 0.0;

    /**
     * ACTUAL BASE CONSTRUCTOR
     */
    public Grain() {
    }

    /**
     * BASE CONSTRUCTOR
     *
     * @param parcel
     */
    private Grain(Parcel parcel) {
        // Must read in exactly the order writeToParcel writes: superclass fields first, then
        // color, potential, srm. Any reordering shifts every later value.
        super(parcel);
        this.color = parcel.readString();
        this.potential = parcel.readDouble();
        this.srm = parcel.readDouble();
    }

    /**
     * BASE CONSTRUCTOR
     * Construct a Grain. Should NEVER be called outside this class, except by
     * {@link Builder#build()}
     */
    protected Grain(Builder<?> b) {
        // A Builder whose color() was never called carries null, so the built Grain gets a null
        // color rather than the "" field default.
        super(b);
        this.potential = b.potential;
        this.color = b.color;
        this.srm = b.srm;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here defines the read order in Grain(Parcel); change both together.
        super.writeToParcel(dest, flags);
        dest.writeString(color);
        dest.writeDouble(potential);
        dest.writeDouble(srm);
    }

    /**
     * @return the grain color
     */
    public String getColor() {
        return color;
    }

    /**
     * @return the grain potential
     */
    public double getPotential() {
        return potential;
    }

    /**
     * @return the SRM of the grain
     */
    public double getSrm() {
        return srm;
    }

    /**
     * @param color the grain color to set
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * @param potential the potential to set
     */
    public void setPotential(double potential) {
        this.potential = potential;
    }

    /**
     * @param srm the srm to set
     */
    public void setSrm(double srm) {
        this.srm = srm;
    }

    /**
     * DEC variants sort descending; every comparison ignores case.
     */
    public enum SortParameter {
        NAME_ASC, NAME_DEC, TYPE_ASC, TYPE_DEC
    }

    /**
     * Keys apply in the order given; later keys only break ties left by earlier ones.
     */
    public static Comparator<Grain> getComparator(SortParameter... sortParameters) {
        return new GrainComparator(sortParameters);
    }

    /**
     * Provides sorting functionality for {@link Grain} objects
     */
    private static class GrainComparator implements Comparator<Grain> {
        private SortParameter[] parameters;

        private GrainComparator(SortParameter[] parameters) {
            this.parameters = parameters;
        }

        @Override
        public int compare(Grain o1, Grain o2) {
            int comparison;
            for (SortParameter parameter : parameters) {
                switch (parameter) {
                    case NAME_ASC:
                        comparison = o1.getName().compareToIgnoreCase(
                                o2.getName());
                        if (comparison != 0) {
                            return comparison;
                        }
                        break;
                    case NAME_DEC:
                        // Operands are swapped rather than negating the result, which reverses the
                        // order without risking negation of Integer.MIN_VALUE.
                        comparison = o2.getName().compareToIgnoreCase(
                                o1.getName());
                        if (comparison != 0) {
                            return comparison;
                        }
                        break;
                    case TYPE_ASC:
                        comparison = o1.getType().compareToIgnoreCase(
                                o2.getType());
                        if (comparison != 0) {
                            return comparison;
                        }
                        break;
                    case TYPE_DEC:
                        comparison = o2.getType().compareToIgnoreCase(
                                o1.getType());
                        if (comparison != 0) {
                            return comparison;
                        }
                        break;
                }
            }
            // See if the objects are truly equal
            return 0;
        }
    }

    /**
     * Builds a {@link Grain} object.
     */
    public static abstract class Builder<T extends Builder<T>> extends Ingredient.Builder<T> {

        private double potential = 1.0;
        private String color;
        private double srm = 0.0;


        /**
         * @param val set potential
         * @return this T object
         */
        public T potential(double val) {
            potential = val;
            return self();
        }

        /**
         * @param val set color
         * @return this T object
         */
        public T color(String val) {
            color = val;
            return self();
        }

        /**
         * @param val set srm
         * @return this T object
         */
        public T srm(double val) {
            srm = val;
            return self();
        }


        @Override
        public Grain build() {
            return new Grain(this);
        }
    }

    /**
     * Concrete builder returned by {@link #builder()}. The abstract
     * {@link Builder} stays extensible so subclasses can declare their own
     * builders on top of it.
     */
    private static class Builder2 extends Builder<Builder2> {
        @Override
        protected Builder2 self() {
            return this;
        }
    }

    /**
     * Returns a new {@link Grain.Builder} for building {@link Grain}s. Use
     * this method to get a new {@link Grain.Builder} instance, then use the
     * setter methods on the newly created {@link Grain.Builder} to
     * set each attribute in the new {@link Grain}, and then call the
     * {@link Grain.Builder#build()} method to create the new {@link Grain}.
     */
    public static Grain.Builder<?> builder() {
        return new Grain.Builder2();
    }
}
