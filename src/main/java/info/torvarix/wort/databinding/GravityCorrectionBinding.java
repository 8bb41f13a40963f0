/*
 * Keeps the eleven views of the gravity_correction layout as public final fields, including two
 * app-defined GravityEditText inputs and a Spinner. GravityCorrectionBindingImpl maps the inflated
 * tree into a twelve-slot array and keeps the ScrollView in slot 0 itself. It passes slots 1 to 11
 * to the constructor here.
 */
package info.torvarix.wort.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for the gravity_correction layout. It holds view references only; the class the mapper picks for
 * the layout folder creates it.
 */
public abstract class GravityCorrectionBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout adddme;
    @NonNull
    public final android.widget.LinearLayout addwater;
    @NonNull
    public final android.widget.Spinner dmelme;
    /**
     * The subclass casts slots 4 and 6 to GravityEditText. A layout that declares another view
     * type for these ids makes building the binding throw ClassCastException.
     */
    @NonNull
    public final info.torvarix.wort.GravityEditText expectedog;
    @NonNull
    public final android.widget.EditText extract;
    @NonNull
    public final info.torvarix.wort.GravityEditText observedog;
    @NonNull
    public final android.widget.TextView textView4;
    @NonNull
    public final android.widget.TextView textView7;
    @NonNull
    public final android.widget.TextView textView9;
    @NonNull
    public final android.widget.EditText water;
    @NonNull
    public final android.widget.EditText wortvolume;

    /**
     * Parameter order matches the slot numbers in the subclass's id table, from adddme at slot 1
     * to wortvolume at slot 11. Views of the same type can trade places without a cast failing:
     * the two LinearLayouts, the three TextViews, or extract, water and wortvolume. Any reorder
     * has to be made in both classes.
     */
    protected GravityCorrectionBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , android.widget.LinearLayout adddme
        , android.widget.LinearLayout addwater
        , android.widget.Spinner dmelme
        , info.torvarix.wort.GravityEditText expectedog
        , android.widget.EditText extract
        , info.torvarix.wort.GravityEditText observedog
        , android.widget.TextView textView4
        , android.widget.TextView textView7
        , android.widget.TextView textView9
        , android.widget.EditText water
        , android.widget.EditText wortvolume
    ) {
        super(bindingComponent, root, localFieldCount);
        this.adddme = adddme;
        this.addwater = addwater;
        this.dmelme = dmelme;
        this.expectedog = expectedog;
        this.extract = extract;
        this.observedog = observedog;
        this.textView4 = textView4;
        this.textView7 = textView7;
        this.textView9 = textView9;
        this.water = water;
        this.wortvolume = wortvolume;
    }
}
