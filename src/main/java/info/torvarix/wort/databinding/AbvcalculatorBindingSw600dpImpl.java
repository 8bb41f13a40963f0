package info.torvarix.wort.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for a layout-sw600dp/abvcalculator layout. The app ships none in that
 * folder; such a layout holds the same views as layout/abvcalculator, so
 * AbvcalculatorBindingImpl binds them.
 */
public class AbvcalculatorBindingSw600dpImpl extends AbvcalculatorBindingImpl {

    public AbvcalculatorBindingSw600dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
