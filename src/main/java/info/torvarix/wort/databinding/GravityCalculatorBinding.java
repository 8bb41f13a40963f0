/*
 * Exposes the eight views of the gravity_calculator layout as public final fields.
 * GravityCalculatorBindingImpl finds them by id in the inflated tree and passes them up by slot,
 * and it keeps the ScrollView root itself.
 */
package info.torvarix.wort.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for the gravity_calculator layout. It holds view references only; the class the mapper picks for
 * the layout folder creates it.
 */
public abstract class GravityCalculatorBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.EditText brixsg;
    @NonNull
    public final android.widget.EditText brixvalue;
    @NonNull
    public final android.widget.EditText correctedsg;
    @NonNull
    public final android.widget.EditText hydrocal;
    @NonNull
    public final android.widget.EditText mgravity;
    @NonNull
    public final android.widget.TextView textView4;
    @NonNull
    public final android.widget.TextView textView6;
    @NonNull
    public final android.widget.EditText worttemp;

    /**
     * Argument order must match slots 1 to 8 of the subclass's id table, from brixsg at 1 to
     * worttemp at 8. Six of these views are EditText, so a reordered list would still cast without
     * error and attach fields to the wrong inputs.
     */
    protected GravityCalculatorBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , android.widget.EditText brixsg
        , android.widget.EditText brixvalue
        , android.widget.EditText correctedsg
        , android.widget.EditText hydrocal
        , android.widget.EditText mgravity
        , android.widget.TextView textView4
        , android.widget.TextView textView6
        , android.widget.EditText worttemp
    ) {
        super(bindingComponent, root, localFieldCount);
        this.brixsg = brixsg;
        this.brixvalue = brixvalue;
        this.correctedsg = correctedsg;
        this.hydrocal = hydrocal;
        this.mgravity = mgravity;
        this.textView4 = textView4;
        this.textView6 = textView6;
        this.worttemp = worttemp;
    }
}
