/*
 * Hands the eleven id-bearing views of the gravity correction screen to GravityCorrectionBinding:
 * two LinearLayout groups, a Spinner, two GravityEditText entries, three EditText fields and three
 * TextView labels, with the ScrollView root kept here. mapBindings runs once in the public
 * constructor, and the private constructor casts every slot to the superclass parameter at the
 * same position. The binding is then marked dirty and a rebind requested, and executeBindings only
 * clears the mark because no view is bound to data.
 */
package info.torvarix.wort.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import info.torvarix.wort.R;

/**
 * Binding of layout/gravity_correction.
 */
public class GravityCorrectionBindingImpl extends GravityCorrectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every view is found by its id. Slot 0 is the root, found by its tag "layout/gravity_correction_0".
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.adddme, 1);
        sViewsWithIds.put(R.id.addwater, 2);
        sViewsWithIds.put(R.id.dmelme, 3);
        sViewsWithIds.put(R.id.expectedog, 4);
        sViewsWithIds.put(R.id.extract, 5);
        sViewsWithIds.put(R.id.observedog, 6);
        sViewsWithIds.put(R.id.textView4, 7);
        sViewsWithIds.put(R.id.textView7, 8);
        sViewsWithIds.put(R.id.textView9, 9);
        sViewsWithIds.put(R.id.water, 10);
        // Slot 11 is the highest index, which makes the array length 12 below.
        sViewsWithIds.put(R.id.wortvolume, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public GravityCorrectionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 12 is root slot 0 plus the eleven mapped ids; the count and the map have to
        // grow together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private GravityCorrectionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 are cast to LinearLayout and slot 3 to Spinner, so a layout that changes
        // those view types would fail these casts.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Spinner) bindings[3]
            , (info.torvarix.wort.GravityEditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (info.torvarix.wort.GravityEditText) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[11]
            );
        // Slot 0 is the root view, which the mapper finds by its tag rather than by an id.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the layout tag that the mapper checked.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks pending work in place of the all-ones start value until the next
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // A nonzero flag value means a rebind is still pending.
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
        // Returning false means a field change never schedules a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is bound to an expression: the flags are only cleared.
        synchronized(this) {
            // Clearing the flag is the only work done, because no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
