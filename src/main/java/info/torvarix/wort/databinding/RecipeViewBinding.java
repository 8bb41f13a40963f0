/*
 * Binds one Recipe to the recipe_view layout. The constructor walks the inflated tree once through
 * mapBindings and keeps each view in a field, and the static inflate and bind methods are the ways
 * to get an instance. setRecipe stores the recipe, sets a bit in mDirtyFlags and asks for a
 * rebind, while invalidateAll sets a different bit. executeBindings later copies and clears those
 * bits under the object's lock, reads each recipe getter once, formats the numbers through string
 * resources and writes sixteen TextViews. The views in slots 17 to 36 are only exposed to callers
 * as references and are never written here.
 */
package info.torvarix.wort.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.torvarix.wort.R;
import info.torvarix.wort.Recipe;

public class RecipeViewBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null and resolves every slot from this one tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the array returned by mapBindings. These ids cover slots
        // 17 to 36. Slot 0 holds the root layout and slots 1 to 16 hold the views that
        // executeBindings writes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.recipe_view, 18);
        sViewsWithIds.put(R.id.guideline, 19);
        sViewsWithIds.put(R.id.batchSizeText, 20);
        sViewsWithIds.put(R.id.oGText, 21);
        sViewsWithIds.put(R.id.fGText, 22);
        sViewsWithIds.put(R.id.abvText, 23);
        sViewsWithIds.put(R.id.ibuText, 24);
        sViewsWithIds.put(R.id.srmText, 25);
        sViewsWithIds.put(R.id.guideline13, 26);
        sViewsWithIds.put(R.id.mashHeader, 27);
        sViewsWithIds.put(R.id.mashTypeHeader, 28);
        sViewsWithIds.put(R.id.mashWaterHeader, 29);
        sViewsWithIds.put(R.id.mashStepsHeader, 30);
        sViewsWithIds.put(R.id.mashTempsHeader, 31);
        sViewsWithIds.put(R.id.fermentable_recyclerView, 32);
        sViewsWithIds.put(R.id.hop_recyclerView, 33);
        sViewsWithIds.put(R.id.misc_recyclerView, 34);
        sViewsWithIds.put(R.id.yeast_recyclerView, 35);
        sViewsWithIds.put(R.id.notesHeader, 36);
    }
    // views
    @NonNull
    public final android.widget.TextView abvText;
    @NonNull
    public final android.widget.TextView abvValue;
    @NonNull
    public final android.widget.TextView batchSizeText;
    @NonNull
    public final android.widget.TextView batchSizeValue;
    @NonNull
    public final android.widget.TextView fGText;
    @NonNull
    public final android.widget.TextView fGValue;
    @NonNull
    public final android.support.v7.widget.RecyclerView fermentableRecyclerView;
    @NonNull
    public final android.support.constraint.Guideline guideline;
    @NonNull
    public final android.support.constraint.Guideline guideline13;
    @NonNull
    public final android.support.v7.widget.RecyclerView hopRecyclerView;
    @NonNull
    public final android.widget.TextView ibuText;
    @NonNull
    public final android.widget.TextView ibuvalue;
    @NonNull
    public final android.widget.TextView mashHeader;
    @NonNull
    public final android.widget.TextView mashStepsHeader;
    @NonNull
    public final android.widget.TextView mashStepsValue;
    /**
     * One of three mash temperature lines. Each uses the same format_target_mash resource with its
     * own index 1, 2 or 3 and the matching target temperature.
     */
    @NonNull
    public final android.widget.TextView mashTempValue1;
    @NonNull
    public final android.widget.TextView mashTempValue2;
    @NonNull
    public final android.widget.TextView mashTempValue3;
    @NonNull
    public final android.widget.TextView mashTempsHeader;
    @NonNull
    public final android.widget.TextView mashTypeHeader;
    @NonNull
    public final android.widget.TextView mashTypeValue;
    @NonNull
    public final android.widget.TextView mashWaterHeader;
    @NonNull
    public final android.widget.TextView mashWaterValue;
    /**
     * Pending-update bits: setRecipe sets 0x1 and invalidateAll sets 0x2. Starting at -1 sets
     * every bit, so hasPendingBindings already reports true before the constructor's invalidateAll
     * runs. Every read and write below happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Slot 0 of the bindings array. It is private and never gets text; its tag is the only thing
     * the constructor changes.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView method;
    @NonNull
    public final android.support.v7.widget.RecyclerView miscRecyclerView;
    @NonNull
    public final android.widget.TextView notesHeader;
    @NonNull
    public final android.widget.TextView notesValue;
    @NonNull
    public final android.widget.TextView oGText;
    @NonNull
    public final android.widget.TextView oGValue;
    @NonNull
    public final android.widget.TextView recipeName;
    @NonNull
    public final android.support.constraint.ConstraintLayout recipeView;
    @NonNull
    public final android.widget.TextView srmText;
    @NonNull
    public final android.widget.TextView srmValue;
    @NonNull
    public final android.widget.TextView styleValue;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.support.v7.widget.RecyclerView yeastRecyclerView;
    // variables
    @Nullable
    private Recipe mRecipe;


    /**
     * Wraps an already inflated recipe_view tree; bind checks the root tag before calling this.
     * The 0 passed to super means no observable fields are tracked, which is why onFieldChange
     * never has anything to handle.
     */
    public RecipeViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills an array of 37 slots, 0 to 36, from the tree. Each index read below must match the
        // slot the layout assigns, or the cast to TextView, RecyclerView, Guideline, Toolbar or
        // ConstraintLayout fails.
        final Object[] bindings = mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds);
        this.abvText = (android.widget.TextView) bindings[23];
        this.abvValue = (android.widget.TextView) bindings[7];
        // The root and each view that executeBindings writes have their tag reset to null once
        // mapped. The views taken from sViewsWithIds keep their tags.
        this.abvValue.setTag(null);
        this.batchSizeText = (android.widget.TextView) bindings[20];
        this.batchSizeValue = (android.widget.TextView) bindings[4];
        this.batchSizeValue.setTag(null);
        this.fGText = (android.widget.TextView) bindings[22];
        this.fGValue = (android.widget.TextView) bindings[6];
        this.fGValue.setTag(null);
        this.fermentableRecyclerView = (android.support.v7.widget.RecyclerView) bindings[32];
        this.guideline = (android.support.constraint.Guideline) bindings[19];
        this.guideline13 = (android.support.constraint.Guideline) bindings[26];
        this.hopRecyclerView = (android.support.v7.widget.RecyclerView) bindings[33];
        this.ibuText = (android.widget.TextView) bindings[24];
        this.ibuvalue = (android.widget.TextView) bindings[8];
        this.ibuvalue.setTag(null);
        this.mashHeader = (android.widget.TextView) bindings[27];
        this.mashStepsHeader = (android.widget.TextView) bindings[30];
        this.mashStepsValue = (android.widget.TextView) bindings[12];
        this.mashStepsValue.setTag(null);
        this.mashTempValue1 = (android.widget.TextView) bindings[13];
        this.mashTempValue1.setTag(null);
        this.mashTempValue2 = (android.widget.TextView) bindings[14];
        this.mashTempValue2.setTag(null);
        this.mashTempValue3 = (android.widget.TextView) bindings[15];
        this.mashTempValue3.setTag(null);
        this.mashTempsHeader = (android.widget.TextView) bindings[31];
        this.mashTypeHeader = (android.widget.TextView) bindings[28];
        this.mashTypeValue = (android.widget.TextView) bindings[10];
        this.mashTypeValue.setTag(null);
        this.mashWaterHeader = (android.widget.TextView) bindings[29];
        this.mashWaterValue = (android.widget.TextView) bindings[11];
        this.mashWaterValue.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.method = (android.widget.TextView) bindings[2];
        this.method.setTag(null);
        this.miscRecyclerView = (android.support.v7.widget.RecyclerView) bindings[34];
        this.notesHeader = (android.widget.TextView) bindings[36];
        this.notesValue = (android.widget.TextView) bindings[16];
        this.notesValue.setTag(null);
        this.oGText = (android.widget.TextView) bindings[21];
        this.oGValue = (android.widget.TextView) bindings[5];
        this.oGValue.setTag(null);
        this.recipeName = (android.widget.TextView) bindings[1];
        this.recipeName.setTag(null);
        this.recipeView = (android.support.constraint.ConstraintLayout) bindings[18];
        this.srmText = (android.widget.TextView) bindings[25];
        this.srmValue = (android.widget.TextView) bindings[9];
        this.srmValue.setTag(null);
        this.styleValue = (android.widget.TextView) bindings[3];
        this.styleValue.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[17];
        this.yeastRecyclerView = (android.support.v7.widget.RecyclerView) bindings[35];
        // Records this binding on the root view; this runs only after every field is assigned.
        setRootTag(root);
        // Marks everything dirty, so the first pass writes all texts even if setRecipe is never
        // called. In that case the views show the values built from a null recipe.
        invalidateAll();
    }

    /**
     * Schedules a full refresh without changing the recipe.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than OR-ing it in, which drops a pending 0x1. Nothing is
                // lost, because executeBindings treats either bit as a full update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, that is, after setRecipe or invalidateAll and before
     * executeBindings clears the flags. The check takes the same lock that guards every write to
     * mDirtyFlags.
     */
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
     * Generic setter used by the data binding library. Variable id 1 goes to setRecipe and returns
     * true; any other id is ignored and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the binding id of the recipe variable
        if (1 == variableId) {
            // A non-Recipe object makes this cast throw ClassCastException. Null passes through
            // and clears the recipe.
            setRecipe((Recipe) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the recipe even when it is the same object as before, then marks it dirty, notifies
     * listeners of property 1 and schedules a rebind. The texts change only later, when
     * executeBindings runs.
     */
    public void setRecipe(@Nullable Recipe Recipe) {
        this.mRecipe = Recipe;
        synchronized(this) {
            // OR-ing keeps any 0x2 already set by invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public Recipe getRecipe() {
        return mRecipe;
    }

    /**
     * No observable fields are registered (count 0 in the constructor), so there is never a change
     * to react to and the result is always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs the pending update. It copies and clears the flags under the lock, then builds all
     * strings and writes them. If setRecipe arrives during the pass, it sets fresh bits and causes
     * another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when the recipe is null: numbers stay 0 and
        // strings stay null.
        double recipeTargetmashtemp3 = 0;
        java.lang.String recipeMashTempValue3TextAndroidStringFormatTargetMashTargetmashtemp3 = null;
        double recipeTargetmashtemp = 0;
        java.lang.String recipeMashTempValue1TextAndroidStringFormatTargetMashTargetmashtemp = null;
        java.lang.String recipeType = null;
        java.lang.String recipeMashTempValue2TextAndroidStringFormatTargetMashTargetmashtemp2 = null;
        java.lang.String recipeIbuvalueTextAndroidStringFormatBatchsizeIbu = null;
        java.lang.String recipeBatchSizeValueTextAndroidStringFormatBatchsizeBatchsize = null;
        java.lang.String recipeAbvValueTextAndroidStringFormatBatchsizeAbv = null;
        double recipeTargetmashtemp2 = 0;
        java.lang.String recipeMashWaterValueTextAndroidStringFormatBatchsizeTotalwater = null;
        java.lang.String recipeMashType = null;
        int recipeSrm = 0;
        double recipeIbu = 0;
        java.lang.String recipeName = null;
        double recipeBatchsize = 0;
        java.lang.String recipeMashStepsValueTextAndroidStringFormatSteps1 = null;
        double recipeOg = 0;
        double recipeTotalwater = 0;
        java.lang.String recipeSrmValueTextAndroidStringFormatSrmSrm = null;
        double recipeAbv = 0;
        java.lang.String recipeOGValueTextAndroidStringFormatGravityOg = null;
        java.lang.String recipeStyle = null;
        java.lang.String recipeFGValueTextAndroidStringFormatGravityFg = null;
        int recipeSteps1 = 0;
        // Read once into a local, so the whole pass uses one recipe even if setRecipe replaces
        // mRecipe meanwhile.
        Recipe recipe = mRecipe;
        int recipeSteps = 0;
        double recipeFg = 0;
        java.lang.String recipeNotes = null;

        // 0x3 covers both bits, so a new recipe and invalidateAll lead to the same full recompute;
        // there are no partial updates.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null recipe the getters are skipped. The formatting below still runs on
                // the zero defaults, and the unformatted text views receive null.
                if (recipe != null) {
                    // read recipe.targetmashtemp3
                    recipeTargetmashtemp3 = recipe.getTargetmashtemp3();
                    // read recipe.targetmashtemp
                    recipeTargetmashtemp = recipe.getTargetmashtemp();
                    // read recipe.type
                    recipeType = recipe.getType();
                    // read recipe.targetmashtemp2
                    recipeTargetmashtemp2 = recipe.getTargetmashtemp2();
                    // read recipe.mashType
                    recipeMashType = recipe.getMashType();
                    // read recipe.srm
                    recipeSrm = recipe.getSrm();
                    // read recipe.ibu
                    recipeIbu = recipe.getIbu();
                    // read recipe.name
                    recipeName = recipe.getName();
                    // read recipe.batchsize
                    recipeBatchsize = recipe.getBatchsize();
                    // read recipe.og
                    recipeOg = recipe.getOg();
                    // read recipe.totalWater
                    recipeTotalwater = recipe.getTotalWater();
                    // read recipe.abv
                    recipeAbv = recipe.getAbv();
                    // read recipe.style
                    recipeStyle = recipe.getStyle();
                    // read recipe.steps
                    recipeSteps = recipe.getSteps();
                    // read recipe.fg
                    recipeFg = recipe.getFg();
                    // read recipe.notes
                    recipeNotes = recipe.getNotes();
                }


            // read String.format(@string/format_target_mash, 3, recipe.targetmashtemp3)
            recipeMashTempValue3TextAndroidStringFormatTargetMashTargetmashtemp3 = java.lang.String.format(mashTempValue3.getResources().getString(R.string.format_target_mash), 3, recipeTargetmashtemp3);
            // read String.format(@string/format_target_mash, 1, recipe.targetmashtemp)
            recipeMashTempValue1TextAndroidStringFormatTargetMashTargetmashtemp = java.lang.String.format(mashTempValue1.getResources().getString(R.string.format_target_mash), 1, recipeTargetmashtemp);
            // read String.format(@string/format_target_mash, 2, recipe.targetmashtemp2)
            recipeMashTempValue2TextAndroidStringFormatTargetMashTargetmashtemp2 = java.lang.String.format(mashTempValue2.getResources().getString(R.string.format_target_mash), 2, recipeTargetmashtemp2);
            // read String.format(@string/format_srm, recipe.srm)
            recipeSrmValueTextAndroidStringFormatSrmSrm = java.lang.String.format(srmValue.getResources().getString(R.string.format_srm), recipeSrm);
            // read String.format(@string/format_batchsize, recipe.ibu)
            recipeIbuvalueTextAndroidStringFormatBatchsizeIbu = java.lang.String.format(ibuvalue.getResources().getString(R.string.format_batchsize), recipeIbu);
            // read String.format(@string/format_batchsize, recipe.batchsize)
            recipeBatchSizeValueTextAndroidStringFormatBatchsizeBatchsize = java.lang.String.format(batchSizeValue.getResources().getString(R.string.format_batchsize), recipeBatchsize);
            // read String.format(@string/format_gravity, recipe.og)
            recipeOGValueTextAndroidStringFormatGravityOg = java.lang.String.format(oGValue.getResources().getString(R.string.format_gravity), recipeOg);
            // read String.format(@string/format_batchsize, recipe.totalWater)
            recipeMashWaterValueTextAndroidStringFormatBatchsizeTotalwater = java.lang.String.format(mashWaterValue.getResources().getString(R.string.format_batchsize), recipeTotalwater);
            // read String.format(@string/format_batchsize, recipe.abv)
            recipeAbvValueTextAndroidStringFormatBatchsizeAbv = java.lang.String.format(abvValue.getResources().getString(R.string.format_batchsize), recipeAbv);

            // read recipe.steps + 1
            recipeSteps1 = recipeSteps + 1;

            // read String.format(@string/format_gravity, recipe.fg)
            recipeFGValueTextAndroidStringFormatGravityFg = java.lang.String.format(fGValue.getResources().getString(R.string.format_gravity), recipeFg);
            // read String.format(@string/format_steps, recipe.steps + 1)
            recipeMashStepsValueTextAndroidStringFormatSteps1 = java.lang.String.format(mashStepsValue.getResources().getString(R.string.format_steps), recipeSteps1);


        }
        // Same mask as above, so the texts are written exactly when the strings were rebuilt.
        // Example: if getSteps() returns 2, recipeSteps1 is 3 and that goes to format_steps for
        // mashStepsValue; with a null recipe it is 0 + 1 = 1. ibuvalue, batchSizeValue,
        // mashWaterValue and abvValue all share format_batchsize, and oGValue and fGValue share
        // format_gravity.
        if ((dirtyFlags & 0x3L) != 0) {

            // Each view is set from a local built above. mashTypeValue, method, notesValue,
            // recipeName and styleValue get the recipe strings without formatting.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.abvValue, recipeAbvValueTextAndroidStringFormatBatchsizeAbv);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.batchSizeValue, recipeBatchSizeValueTextAndroidStringFormatBatchsizeBatchsize);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fGValue, recipeFGValueTextAndroidStringFormatGravityFg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ibuvalue, recipeIbuvalueTextAndroidStringFormatBatchsizeIbu);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mashStepsValue, recipeMashStepsValueTextAndroidStringFormatSteps1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mashTempValue1, recipeMashTempValue1TextAndroidStringFormatTargetMashTargetmashtemp);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mashTempValue2, recipeMashTempValue2TextAndroidStringFormatTargetMashTargetmashtemp2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mashTempValue3, recipeMashTempValue3TextAndroidStringFormatTargetMashTargetmashtemp3);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mashTypeValue, recipeMashType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mashWaterValue, recipeMashWaterValueTextAndroidStringFormatBatchsizeTotalwater);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.method, recipeType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.notesValue, recipeNotes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.oGValue, recipeOGValueTextAndroidStringFormatGravityOg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.recipeName, recipeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.srmValue, recipeSrmValueTextAndroidStringFormatSrmSrm);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.styleValue, recipeStyle);
        }
    }
    /**
     * Inflates recipe_view under an optional parent using the default component; attachToRoot
     * decides whether the tree is added to root.
     */
    @NonNull
    public static RecipeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecipeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates its binding. The cast relies on that
        // binding being this class for R.layout.recipe_view.
        return (RecipeViewBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.recipe_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecipeViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecipeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the root-tag check
        // still applies. With no parent, the root's layout_ attributes are not turned into layout
        // params.
        return bind(inflater.inflate(R.layout.recipe_view, null, false), bindingComponent);
    }
    @NonNull
    public static RecipeViewBinding bind(@NonNull View view) {
        // Binds an existing tree with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecipeViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view whose tag equals this layout's tag string is accepted. A view from
        // another layout, or one whose tag was replaced, makes bind throw a RuntimeException that
        // reports the tag it found.
        if (!"layout/recipe_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecipeViewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): recipe
        flag 1 (0x2L): null
    flag mapping end*/
}
