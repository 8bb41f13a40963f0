/*
 * Holds the seven views of the ibu_calculator layout as public final fields.
 * IbuCalculatorBindingSw320dpImpl, which the other screen-width variants reuse, finds them by id
 * and passes them in by slot, and it keeps the FrameLayout root itself.
 */
package info.torvarix.wort.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for the ibu_calculator layout. It holds view references only; the class the mapper picks for
 * the layout folder creates it.
 */
public abstract class IbuCalculatorBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView erager;
    @NonNull
    public final android.widget.TextView etinseth;
    @NonNull
    public final android.widget.EditText ewortgravity;
    @NonNull
    public final android.widget.EditText ewortvol;
    @NonNull
    public final android.support.v7.widget.RecyclerView hopRecyclerView;
    @NonNull
    public final android.widget.TextView textView7;
    @NonNull
    public final android.widget.LinearLayout undobar;

    /**
     * Arguments run in slot order 1 to 7. erager, etinseth and textView7 are all TextView, and the
     * two inputs are both EditText, so a reordered list would still cast and bind the wrong views.
     */
    protected IbuCalculatorBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , android.widget.TextView erager
        , android.widget.TextView etinseth
        , android.widget.EditText ewortgravity
        , android.widget.EditText ewortvol
        , android.support.v7.widget.RecyclerView hopRecyclerView
        , android.widget.TextView textView7
        , android.widget.LinearLayout undobar
    ) {
        // The subclass passes 0 for localFieldCount, because the layout observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.erager = erager;
        this.etinseth = etinseth;
        this.ewortgravity = ewortgravity;
        this.ewortvol = ewortvol;
        this.hopRecyclerView = hopRecyclerView;
        this.textView7 = textView7;
        this.undobar = undobar;
    }
}
