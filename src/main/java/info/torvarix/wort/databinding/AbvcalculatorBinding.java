package info.torvarix.wort.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for the abvcalculator layout. It holds view references only; the class the mapper picks for
 * the layout folder creates it.
 */
public abstract class AbvcalculatorBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.EditText abv;
    @NonNull
    public final info.torvarix.wort.GravityEditText fg;
    @NonNull
    public final info.torvarix.wort.GravityEditText og;

    protected AbvcalculatorBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , android.widget.EditText abv
        , info.torvarix.wort.GravityEditText fg
        , info.torvarix.wort.GravityEditText og
    ) {
        super(bindingComponent, root, localFieldCount);
        this.abv = abv;
        this.fg = fg;
        this.og = og;
    }
}
