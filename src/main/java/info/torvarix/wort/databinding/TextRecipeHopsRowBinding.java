/*
 * Binds the text_recipe_hops_row layout to an object that holds its root ConstraintLayout, its
 * toolbar and a Recipe variable. Instances come from the inflate overloads or from bind. Each path
 * reaches the constructor, which maps the views into slots and then calls invalidateAll.
 * mDirtyFlags starts with every bit set. invalidateAll replaces it with the value 2, and
 * executeBindings takes it and resets it to zero under the object's lock. hasPendingBindings
 * reports whether any bit is still set.
 */
package info.torvarix.wort.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.torvarix.wort.R;
import info.torvarix.wort.Recipe;

public class TextRecipeHopsRowBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because no included layouts are passed to mapBindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array: the toolbar's id goes to slot 1, and the
     * root fills slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private Recipe mRecipe;

    public TextRecipeHopsRowBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 2 sizes the array for the root at index 0 and the toolbar at index 1, matching
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout tag that bind checked on this view; setRootTag below then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so a first pass of executeBindings is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier flags with the single value 2, so hasPendingBindings
                // returns true until executeBindings resets it.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the Recipe; a non-Recipe object here throws ClassCastException. Any
        // other id stores nothing and returns false.
        if (1 == variableId) {
            setRecipe((Recipe) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference; it neither changes mDirtyFlags nor calls requestRebind.
     */
    public void setRecipe(@Nullable Recipe Recipe) {
        this.mRecipe = Recipe;
    }
    @Nullable
    public Recipe getRecipe() {
        return mRecipe;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every field change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset happen together under the lock, so flags set by a concurrent
        // invalidateAll are either taken here or kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static TextRecipeHopsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TextRecipeHopsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TextRecipeHopsRowBinding>inflate(inflater, R.layout.text_recipe_hops_row, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TextRecipeHopsRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TextRecipeHopsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then hands the new view to bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.text_recipe_hops_row, null, false), bindingComponent);
    }
    @NonNull
    public static TextRecipeHopsRowBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TextRecipeHopsRowBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal "layout/text_recipe_hops_row_0". A null tag also fails, because
        // equals is called on the literal. On failure, a RuntimeException is thrown that shows the
        // actual tag.
        if (!"layout/text_recipe_hops_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TextRecipeHopsRowBinding(bindingComponent, view);
    }
}
