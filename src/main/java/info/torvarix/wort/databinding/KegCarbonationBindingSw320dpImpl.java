package info.torvarix.wort.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for a layout-sw320dp/keg_carbonation layout. The app ships none in that
 * folder; such a layout holds the same views as layout/keg_carbonation, so
 * KegCarbonationBindingImpl binds them.
 */
public class KegCarbonationBindingSw320dpImpl extends KegCarbonationBindingImpl {

    public KegCarbonationBindingSw320dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
