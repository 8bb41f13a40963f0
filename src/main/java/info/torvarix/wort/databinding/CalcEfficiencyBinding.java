/*
 * Holds the calc_efficiency layout's seven views as public final references. These are a
 * GravityEditText, an EditText, three TextViews, a RecyclerView and a LinearLayout.
 * CalcEfficiencyBindingImpl finds them by id and passes them in.
 */
package info.torvarix.wort.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for the calc_efficiency layout. It holds view references only; the class the mapper picks for
 * the layout folder creates it.
 */
public abstract class CalcEfficiencyBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView eeff;
    @NonNull
    public final info.torvarix.wort.GravityEditText egravity;
    @NonNull
    public final android.widget.EditText evol;
    @NonNull
    public final android.support.v7.widget.RecyclerView ingredientRecyclerView;
    @NonNull
    public final android.widget.TextView maxgravity;
    @NonNull
    public final android.widget.TextView textView6;
    /**
     * Only the LinearLayout with id undobar is referenced here; this class does nothing with it.
     */
    @NonNull
    public final android.widget.LinearLayout undobar;

    /**
     * The parameter order must match CalcEfficiencyBindingImpl's slots 1 to 7. For example, slot 4
     * is the view with id ingredient_recyclerView, cast to RecyclerView.
     */
    protected CalcEfficiencyBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , android.widget.TextView eeff
        , info.torvarix.wort.GravityEditText egravity
        , android.widget.EditText evol
        , android.support.v7.widget.RecyclerView ingredientRecyclerView
        , android.widget.TextView maxgravity
        , android.widget.TextView textView6
        , android.widget.LinearLayout undobar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.eeff = eeff;
        this.egravity = egravity;
        this.evol = evol;
        this.ingredientRecyclerView = ingredientRecyclerView;
        this.maxgravity = maxgravity;
        this.textView6 = textView6;
        this.undobar = undobar;
    }
}
