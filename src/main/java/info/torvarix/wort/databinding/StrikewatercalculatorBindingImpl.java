/*
 * Binds the views of layout/strikewatercalculator to typed fields without binding any data to
 * them. The public constructor has the base mapper walk the view tree once and fill a 22-slot
 * array: slot 0 is the root ScrollView, and slots 1 to 21 are the views in the id table. The
 * private constructor then passes those slots to the superclass in a fixed order. The dirty flags
 * start with every bit set, invalidateAll sets them to one, and executeBindings clears them, so
 * hasPendingBindings is true only between a rebind request and the next pass.
 */
package info.torvarix.wort.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import info.torvarix.wort.R;

/**
 * Binding of layout/strikewatercalculator.
 */
public class StrikewatercalculatorBindingImpl extends StrikewatercalculatorBinding {

    /**
     * Null because the layout includes no other layouts, so the mapper builds no sub-bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every view is found by its id. Slot 0 is the root, found by its tag "layout/strikewatercalculator_0".
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the index that the private constructor casts from. Slots 1
        // to 7 are cast to EditText and slots 8 to 21 to TextView, so renumbering a row would cast
        // the wrong view and throw ClassCastException at construction.
        sViewsWithIds.put(R.id.graintemp, 1);
        sViewsWithIds.put(R.id.grainweightlb, 2);
        sViewsWithIds.put(R.id.grainweightoz, 3);
        sViewsWithIds.put(R.id.mashtemp, 4);
        sViewsWithIds.put(R.id.mashthickness, 5);
        sViewsWithIds.put(R.id.striketemp, 6);
        sViewsWithIds.put(R.id.strikevol, 7);
        sViewsWithIds.put(R.id.textView, 8);
        sViewsWithIds.put(R.id.textView10, 9);
        sViewsWithIds.put(R.id.textView11, 10);
        sViewsWithIds.put(R.id.textView12, 11);
        sViewsWithIds.put(R.id.textView13, 12);
        sViewsWithIds.put(R.id.textView14, 13);
        sViewsWithIds.put(R.id.textView2, 14);
        sViewsWithIds.put(R.id.textView3, 15);
        sViewsWithIds.put(R.id.textView4, 16);
        sViewsWithIds.put(R.id.textView5, 17);
        sViewsWithIds.put(R.id.textView6, 18);
        sViewsWithIds.put(R.id.textView7, 19);
        sViewsWithIds.put(R.id.textView8, 20);
        sViewsWithIds.put(R.id.textView9, 21);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public StrikewatercalculatorBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the size of the array: the root in slot 0 plus the 21 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private StrikewatercalculatorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields the binding tracks, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        // The root has no id, so the mapper finds it by its layout tag.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the layout tag that the mapper checked.
        this.mboundView0.setTag(null);
        // Stores the binding on the root view so the binding can be looked up again from that
        // view.
        setRootTag(root);
        // Marks the binding dirty so that one pass is scheduled, and that pass only clears the
        // flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit rather than all of them; both hasPendingBindings and
                // executeBindings only check for a nonzero value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flags, so a check made during a pass sees either the old value or the cleared one.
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
}
