package info.torvarix.wort.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for a layout-sw320dp/bottle_priming layout. The app ships none in that
 * folder; such a layout holds the same views as layout/bottle_priming, so
 * BottlePrimingBindingImpl binds them.
 */
public class BottlePrimingBindingSw320dpImpl extends BottlePrimingBindingImpl {

    public BottlePrimingBindingSw320dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
