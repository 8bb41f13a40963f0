package info.torvarix.wort.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import info.torvarix.wort.R;

/**
 * Binding for the brix_fg layout, which has a single variant.
 */
public class BrixFgBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every view is found by its id. Slot 0 is the root, found by its tag "layout/brix_fg_0".
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.brixfg, 1);
        sViewsWithIds.put(R.id.brixog, 2);
        sViewsWithIds.put(R.id.calcabv, 3);
        sViewsWithIds.put(R.id.calcfg, 4);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final android.widget.EditText brixfg;
    @NonNull
    public final android.widget.EditText brixog;
    @NonNull
    public final android.widget.EditText calcabv;
    @NonNull
    public final android.widget.EditText calcfg;

    public BrixFgBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.brixfg = (android.widget.EditText) bindings[1];
        this.brixog = (android.widget.EditText) bindings[2];
        this.calcabv = (android.widget.EditText) bindings[3];
        this.calcfg = (android.widget.EditText) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so no id is taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is bound to an expression: the flags are only cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static BrixFgBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's name.
        if (!"layout/brix_fg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BrixFgBinding(bindingComponent, view);
    }
}
