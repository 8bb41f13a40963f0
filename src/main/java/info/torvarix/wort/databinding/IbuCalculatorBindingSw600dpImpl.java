package info.torvarix.wort.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for a layout-sw600dp/ibu_calculator layout. The app ships none in that
 * folder; such a layout holds the same views as layout-sw320dp/ibu_calculator, so
 * IbuCalculatorBindingSw320dpImpl binds them.
 */
public class IbuCalculatorBindingSw600dpImpl extends IbuCalculatorBindingSw320dpImpl {

    public IbuCalculatorBindingSw600dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
