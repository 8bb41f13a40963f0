/*
 * Connects the seven id-bearing views of the efficiency screen to the fields of
 * CalcEfficiencyBinding, among them a gravity entry, an ingredient RecyclerView and the undobar
 * container, and keeps the FrameLayout root here. mapBindings fills an eight-slot array once, and
 * the private constructor casts each slot in the order the superclass constructor lists its
 * parameters. invalidateAll then flags the binding dirty and requests a rebind, and
 * executeBindings only resets the flag because no view takes a bound value.
 */
package info.torvarix.wort.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import info.torvarix.wort.R;

/**
 * Binding of layout/calc_efficiency.
 */
public class CalcEfficiencyBindingImpl extends CalcEfficiencyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every view is found by its id. Slot 0 is the root, found by its tag "layout/calc_efficiency_0".
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.eeff, 1);
        sViewsWithIds.put(R.id.egravity, 2);
        sViewsWithIds.put(R.id.evol, 3);
        sViewsWithIds.put(R.id.ingredient_recyclerView, 4);
        sViewsWithIds.put(R.id.maxgravity, 5);
        sViewsWithIds.put(R.id.textView6, 6);
        // Slot 7 is the last one, so mapBindings below is asked for an array of length 8.
        sViewsWithIds.put(R.id.undobar, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public CalcEfficiencyBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 8 covers root slot 0 and the ids stored at slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CalcEfficiencyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (info.torvarix.wort.GravityEditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            );
        // The root here is a FrameLayout, not a ScrollView, so a layout whose root has another
        // type would fail this cast.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that the mapper checked.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks pending work, so hasPendingBindings returns true until the scheduled pass
                // reaches executeBindings.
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
        // No observable object is registered, so no field change calls for a rebind.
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
}
