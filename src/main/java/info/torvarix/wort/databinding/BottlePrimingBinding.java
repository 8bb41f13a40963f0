/*
 * Holds the bottle_priming layout's eleven views as public final references: six EditText fields
 * and five TextView labels. The constructor assigns each field once, after the base binding is set
 * up. BottlePrimingBindingImpl finds the views by id and passes them in.
 */
package info.torvarix.wort.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for the bottle_priming layout. It holds view references only; the class the mapper picks for
 * the layout folder creates it.
 */
public abstract class BottlePrimingBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.EditText cornsugar;
    @NonNull
    public final android.widget.EditText dme;
    @NonNull
    public final android.widget.EditText tablesugar;
    /**
     * The TextView fields carry their layout ids as names; this class sets no text on them.
     */
    @NonNull
    public final android.widget.TextView textView12;
    @NonNull
    public final android.widget.TextView textView2;
    @NonNull
    public final android.widget.TextView textView4;
    @NonNull
    public final android.widget.TextView textView7;
    @NonNull
    public final android.widget.TextView textView9;
    @NonNull
    public final android.widget.EditText volumes;
    @NonNull
    public final android.widget.EditText worttemp;
    @NonNull
    public final android.widget.EditText wortvolume;

    /**
     * The parameter order must match BottlePrimingBindingImpl's casts of slots 1 to 11. For
     * example, slot 4 holds the view with id textView12, so a swapped parameter would store a view
     * in the wrong field or fail its cast.
     */
    protected BottlePrimingBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , android.widget.EditText cornsugar
        , android.widget.EditText dme
        , android.widget.EditText tablesugar
        , android.widget.TextView textView12
        , android.widget.TextView textView2
        , android.widget.TextView textView4
        , android.widget.TextView textView7
        , android.widget.TextView textView9
        , android.widget.EditText volumes
        , android.widget.EditText worttemp
        , android.widget.EditText wortvolume
    ) {
        // BottlePrimingBindingImpl passes 0 here, since the layout has no observed fields.
        super(bindingComponent, root, localFieldCount);
        this.cornsugar = cornsugar;
        this.dme = dme;
        this.tablesugar = tablesugar;
        this.textView12 = textView12;
        this.textView2 = textView2;
        this.textView4 = textView4;
        this.textView7 = textView7;
        this.textView9 = textView9;
        this.volumes = volumes;
        this.worttemp = worttemp;
        this.wortvolume = wortvolume;
    }
}
