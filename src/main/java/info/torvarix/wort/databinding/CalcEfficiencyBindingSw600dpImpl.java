package info.torvarix.wort.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for a layout-sw600dp/calc_efficiency layout. The app ships none in that
 * folder; such a layout holds the same views as layout/calc_efficiency, so
 * CalcEfficiencyBindingImpl binds them.
 */
public class CalcEfficiencyBindingSw600dpImpl extends CalcEfficiencyBindingImpl {

    public CalcEfficiencyBindingSw600dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
