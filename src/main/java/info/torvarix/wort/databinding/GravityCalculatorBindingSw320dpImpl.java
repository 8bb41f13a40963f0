package info.torvarix.wort.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for a layout-sw320dp/gravity_calculator layout. The app ships none in that
 * folder; such a layout holds the same views as layout/gravity_calculator, so
 * GravityCalculatorBindingImpl binds them.
 */
public class GravityCalculatorBindingSw320dpImpl extends GravityCalculatorBindingImpl {

    public GravityCalculatorBindingSw320dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
