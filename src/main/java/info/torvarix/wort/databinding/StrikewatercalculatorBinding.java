/*
 * Holds typed references to the strikewatercalculator layout's views, seven EditText inputs and
 * fourteen TextViews, and offers the static inflate and bind methods that produce an instance. The
 * class is abstract and carries no update logic. Its constructor only receives views that a
 * concrete binding has already located and stores them. Every factory method ends in a
 * DataBindingUtil or ViewDataBinding call keyed by R.layout.strikewatercalculator, which picks the
 * concrete binding, and then casts the result to this type.
 */
package info.torvarix.wort.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.torvarix.wort.R;

public abstract class StrikewatercalculatorBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.EditText graintemp;
    @NonNull
    public final android.widget.EditText grainweightlb;
    @NonNull
    public final android.widget.EditText grainweightoz;
    @NonNull
    public final android.widget.EditText mashtemp;
    @NonNull
    public final android.widget.EditText mashthickness;
    @NonNull
    public final android.widget.EditText striketemp;
    @NonNull
    public final android.widget.EditText strikevol;
    @NonNull
    public final android.widget.TextView textView;
    @NonNull
    public final android.widget.TextView textView10;
    @NonNull
    public final android.widget.TextView textView11;
    @NonNull
    public final android.widget.TextView textView12;
    @NonNull
    public final android.widget.TextView textView13;
    @NonNull
    public final android.widget.TextView textView14;
    @NonNull
    public final android.widget.TextView textView2;
    @NonNull
    public final android.widget.TextView textView3;
    @NonNull
    public final android.widget.TextView textView4;
    @NonNull
    public final android.widget.TextView textView5;
    @NonNull
    public final android.widget.TextView textView6;
    @NonNull
    public final android.widget.TextView textView7;
    @NonNull
    public final android.widget.TextView textView8;
    @NonNull
    public final android.widget.TextView textView9;



    /**
     * Called by the concrete binding with the views it has found. localFieldCount passes on how
     * many observable fields that binding tracks.
     */
    protected StrikewatercalculatorBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , android.widget.EditText graintemp
        , android.widget.EditText grainweightlb
        , android.widget.EditText grainweightoz
        , android.widget.EditText mashtemp
        , android.widget.EditText mashthickness
        , android.widget.EditText striketemp
        , android.widget.EditText strikevol
        , android.widget.TextView textView
        , android.widget.TextView textView10
        , android.widget.TextView textView11
        , android.widget.TextView textView12
        , android.widget.TextView textView13
        , android.widget.TextView textView14
        , android.widget.TextView textView2
        , android.widget.TextView textView3
        , android.widget.TextView textView4
        , android.widget.TextView textView5
        , android.widget.TextView textView6
        , android.widget.TextView textView7
        , android.widget.TextView textView8
        , android.widget.TextView textView9
    ) {
        // The base class must be set up before the view fields are stored; each argument is then
        // kept exactly as given.
        super(bindingComponent, root, localFieldCount);
        this.graintemp = graintemp;
        this.grainweightlb = grainweightlb;
        this.grainweightoz = grainweightoz;
        this.mashtemp = mashtemp;
        this.mashthickness = mashthickness;
        this.striketemp = striketemp;
        this.strikevol = strikevol;
        this.textView = textView;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
    }

    /**
     * Inflates under an optional parent with the default component; attachToRoot decides whether
     * the tree joins root.
     */
    @NonNull
    public static StrikewatercalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Detached inflation with the default component.
     */
    @NonNull
    public static StrikewatercalculatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an existing view tree with the default component.
     */
    @NonNull
    public static StrikewatercalculatorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StrikewatercalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding registered for this layout id. The cast relies on
        // that binding being a subclass of this class.
        return (StrikewatercalculatorBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.strikewatercalculator, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StrikewatercalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Same as the four-argument inflate with a null parent and attachToRoot false, so the tree
        // comes back unattached.
        return (StrikewatercalculatorBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.strikewatercalculator, null, false, bindingComponent);
    }
    @NonNull
    public static StrikewatercalculatorBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Lets ViewDataBinding look up the binding for this layout id and the given view. The cast
        // relies on the view having been inflated from strikewatercalculator.
        return (StrikewatercalculatorBinding)bind(bindingComponent, view, R.layout.strikewatercalculator);
    }
}
