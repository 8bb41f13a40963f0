/*
 * Holds the six views of the calc_srm layout as public final fields, so screen code can reach them
 * without lookups. CalcSrmBindingSw320dpImpl maps the inflated tree into an array and passes the
 * views in by slot, and it keeps the FrameLayout root itself.
 */
package info.torvarix.wort.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for the calc_srm layout. It holds view references only; the class the mapper picks for
 * the layout folder creates it.
 */
public abstract class CalcSrmBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.EditText ebatch;
    @NonNull
    public final android.widget.ImageView glass;
    @NonNull
    public final android.support.v7.widget.RecyclerView ingredientRecyclerView;
    @NonNull
    public final android.widget.TextView srmvalue;
    @NonNull
    public final android.widget.TextView textView2;
    @NonNull
    public final android.widget.LinearLayout undobar;

    /**
     * Parameters follow slots 1 to 6 of the subclass's id table. srmvalue and textView2 are both
     * TextView, so swapping them would still cast without error and bind the wrong view.
     */
    protected CalcSrmBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , android.widget.EditText ebatch
        , android.widget.ImageView glass
        , android.support.v7.widget.RecyclerView ingredientRecyclerView
        , android.widget.TextView srmvalue
        , android.widget.TextView textView2
        , android.widget.LinearLayout undobar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ebatch = ebatch;
        this.glass = glass;
        this.ingredientRecyclerView = ingredientRecyclerView;
        this.srmvalue = srmvalue;
        this.textView2 = textView2;
        this.undobar = undobar;
    }
}
