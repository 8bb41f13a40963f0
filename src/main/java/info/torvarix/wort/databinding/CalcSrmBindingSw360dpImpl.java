package info.torvarix.wort.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for a layout-sw360dp/calc_srm layout. The app ships none in that
 * folder; such a layout holds the same views as layout-sw320dp/calc_srm, so
 * CalcSrmBindingSw320dpImpl binds them.
 */
public class CalcSrmBindingSw360dpImpl extends CalcSrmBindingSw320dpImpl {

    public CalcSrmBindingSw360dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
