package info.torvarix.wort.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for the keg_carbonation layout. It holds view references only; the class the mapper picks for
 * the layout folder creates it.
 */
public abstract class KegCarbonationBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.EditText pressure;
    @NonNull
    public final android.widget.EditText temp;
    @NonNull
    public final android.widget.TextView textView5;
    @NonNull
    public final android.widget.EditText volumes;

    protected KegCarbonationBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , android.widget.EditText pressure
        , android.widget.EditText temp
        , android.widget.TextView textView5
        , android.widget.EditText volumes
    ) {
        super(bindingComponent, root, localFieldCount);
        this.pressure = pressure;
        this.temp = temp;
        this.textView5 = textView5;
        this.volumes = volumes;
    }
}
