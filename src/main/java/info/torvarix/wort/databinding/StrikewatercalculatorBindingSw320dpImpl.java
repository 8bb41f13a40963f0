package info.torvarix.wort.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for a layout-sw320dp/strikewatercalculator layout. The app ships none in that
 * folder; such a layout holds the same views as layout/strikewatercalculator, so
 * StrikewatercalculatorBindingImpl binds them.
 */
public class StrikewatercalculatorBindingSw320dpImpl extends StrikewatercalculatorBindingImpl {

    public StrikewatercalculatorBindingSw320dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
