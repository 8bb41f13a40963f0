/*
 * Models a yeast ingredient that adds manufacturer, id and form strings to the fields handled by
 * Ingredient, and can travel between components either as a Parcel or through Java serialization.
 * Instances come from a generic fluent builder or are rebuilt from a Parcel via CREATOR, and both
 * constructors hand off to the Ingredient constructor before copying the three extra fields. A
 * comparator built from an ordered list of sort keys ranks yeasts field by field for sorting
 * lists.
 */
package info.torvarix.wort;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Comparator;

public class Yeast extends Ingredient implements Parcelable, Serializable {

    /**
     * Fixed value so Java serialization compares against a stable number instead of one computed
     * from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Required by Android to rebuild Yeast objects from a Parcel; createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<Yeast> CREATOR = new Parcelable.Creator<Yeast>() {
        @Override
        public Yeast createFromParcel(Parcel source) {
            return new Yeast(source);
        }

        @Override
        public Yeast[] newArray(int size) {
            return new Yeast[size];
        }
    };

    /**
     * Sort keys for getComparator; each field has an ascending variant and a DEC variant that
     * compares the second object against the first, and the order in which keys are passed sets
     * their priority.
     */
    public enum SortParameter {
        NAME_ASC, NAME_DEC, MANUFACTURER_ASC, MANUFACTURER_DEC, ID_ASC, ID_DEC, TYPE_ASC, TYPE_DEC, FORM_ASC, FORM_DEC
    }

    private String manufacturer;
    private String id;
    private String form;

    /**
     * Reads values in exactly the order writeToParcel writes them: the Ingredient part first
     * through super, then manufacturer, id and form. Changing one order without the other would
     * put values into the wrong fields.
     */
    protected Yeast(Parcel p) {

        super(p);
        this.manufacturer = p.readString();
        this.id = p.readString();
        this.form = p.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first so the Parcel constructor, which calls super(p) before its
        // own reads, finds them at the same positions.
        super.writeToParcel(dest, flags);
        dest.writeString(this.manufacturer);
        dest.writeString(this.id);
        dest.writeString(this.form);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and the parent's data are written, with no special
        // objects such as file descriptors.
        return 0;
    }

    /**
     * Leaves manufacturer, id and form null, as they also stay for any field a builder never set.
     */
    public Yeast() {

    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getId() {
        return id;
    }

    public String getForm() {
        return form;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Yeast{" +
                "manufacturer='" + manufacturer + '\'' +
                ", id='" + id + '\'' +
                ", form='" + form + '\'' +
                '}';
    }

    /**
     * Hides the concrete builder type behind the wildcard, so callers chain setters and call
     * build() without naming Builder2.
     */
    public static Builder<?> builder() {
        return new Builder2();
    }

    /**
     * Closes the self-referential generic so self() can return this without a cast.
     */
    private static class Builder2 extends Builder<Builder2> {
        @Override
        protected Builder2 self() {
            return this;
        }
    }

    /**
     * T is the concrete builder type, which lets every setter here and in Ingredient.Builder
     * return self(). A chain that mixes inherited and yeast setters therefore keeps the concrete
     * builder type throughout.
     */
    public static abstract class Builder<T extends Builder<T>> extends Ingredient.Builder<T> {
        private String manufacturer;
        private String id;
        private String form;

        public T manufacturer(String val) {
            this.manufacturer = val;
            return self();
        }

        public T id(String val) {
            this.id = val;
            return self();
        }

        public T form(String val) {
            this.form = val;
            return self();
        }

        @Override
        public Yeast build() {
            return new Yeast(this);
        }
    }

    /**
     * Lets Ingredient copy its own fields from the builder first, then copies the three yeast
     * fields; any field never set on the builder stays null.
     */
    protected Yeast(Builder<?> builder) {
        super(builder);
        this.manufacturer = builder.manufacturer;
        this.id = builder.id;
        this.form = builder.form;
    }

    /**
     * Passing no parameters gives a comparator that reports every pair as equal; the varargs array
     * is stored as given, not copied.
     */
    public static Comparator<Yeast> getComparator(Yeast.SortParameter... sortParameters) {
        return new YeastComparator(sortParameters);
    }

    private static class YeastComparator implements Comparator<Yeast> {

        private Yeast.SortParameter[] parameters;

        private YeastComparator(Yeast.SortParameter[] parameters) {
            super();
            this.parameters = parameters;
        }

        @Override
        public int compare(Yeast o1, Yeast o2) {

            int result;

            for (Yeast.SortParameter parameter : parameters) {
                switch (parameter) {
                    case NAME_ASC:
                        result = o1.getName().compareToIgnoreCase(o2.getName());
                        if (result != 0) {
                            return result;
                        }
                        break;
                    case NAME_DEC:
                        result = o2.getName().compareToIgnoreCase(o1.getName());
                        if (result != 0) {
                            return result;
                        }
                        break;
                    case MANUFACTURER_ASC:
                        result = o1.getManufacturer().compareToIgnoreCase(o2.getManufacturer());
                        if (result != 0) {
                            return result;
                        }
                        break;
                    case MANUFACTURER_DEC:
                        result = o2.getManufacturer().compareToIgnoreCase(o1.getManufacturer());
                        if (result != 0) {
                            return result;
                        }
                        break;
                    case ID_ASC:
                        result = o1.getId().compareToIgnoreCase(o2.getId());
                        if (result != 0) {
                            return result;
                        }
                        break;
                    case ID_DEC:
                        result = o2.getId().compareToIgnoreCase(o1.getId());
                        if (result != 0) {
                            return result;
                        }
                        break;
                    case TYPE_ASC:
                        result = o1.getType().compareToIgnoreCase(o2.getType());
                        if (result != 0) {
                            return result;
                        }
                        break;
                    case TYPE_DEC:
                        result = o2.getType().compareToIgnoreCase(o1.getType());
                        if (result != 0) {
                            return result;
                        }
                        break;
                    case FORM_ASC:
                        result = o1.getForm().compareToIgnoreCase(o2.getForm());
                        if (result != 0) {
                            return result;
                        }
                        break;
                    case FORM_DEC:
                        result = o2.getForm().compareToIgnoreCase(o1.getForm());
                        if (result != 0) {
                            return result;
                        }
                        break;
                    default:
                        break;
                }
            }
            // Reached when all keys tie or no keys were given, marking the two yeasts as equal for
            // this ordering.
            return 0;

        }


    }


}
