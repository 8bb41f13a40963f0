/*
 * Maps layout resource ids and view tag strings to the matching data binding objects for the app's
 * calculator and recipe screens. getDataBinder takes a layout id and a root view, reads the view's
 * tag to choose among screen-width variants of that layout, and builds the binding for that
 * variant. getLayoutId works the other way, turning a tag string back into its layout id.
 * convertBrIdToString turns an integer id into a name through a fixed string table. The class
 * holds no instance state; the only shared state is the static table in InnerBrLookup, so the
 * methods can be called in any order.
 */
package android.databinding;

import android.view.View;

import info.torvarix.wort.R;
import info.torvarix.wort.databinding.AbvcalculatorBindingImpl;
import info.torvarix.wort.databinding.AbvcalculatorBindingSw320dpImpl;
import info.torvarix.wort.databinding.AbvcalculatorBindingSw360dpImpl;
import info.torvarix.wort.databinding.AbvcalculatorBindingSw600dpImpl;
import info.torvarix.wort.databinding.BottlePrimingBindingImpl;
import info.torvarix.wort.databinding.BottlePrimingBindingSw320dpImpl;
import info.torvarix.wort.databinding.BrixFgBinding;
import info.torvarix.wort.databinding.CalcEfficiencyBindingImpl;
import info.torvarix.wort.databinding.CalcEfficiencyBindingSw320dpImpl;
import info.torvarix.wort.databinding.CalcEfficiencyBindingSw360dpImpl;
import info.torvarix.wort.databinding.CalcEfficiencyBindingSw600dpImpl;
import info.torvarix.wort.databinding.CalcSrmBindingSw320dpImpl;
import info.torvarix.wort.databinding.CalcSrmBindingSw360dpImpl;
import info.torvarix.wort.databinding.CalcSrmBindingSw600dpImpl;
import info.torvarix.wort.databinding.GravityCalculatorBindingImpl;
import info.torvarix.wort.databinding.GravityCalculatorBindingSw320dpImpl;
import info.torvarix.wort.databinding.GravityCorrectionBindingImpl;
import info.torvarix.wort.databinding.GravityCorrectionBindingSw320dpImpl;
import info.torvarix.wort.databinding.IbuCalculatorBindingSw320dpImpl;
import info.torvarix.wort.databinding.IbuCalculatorBindingSw320dpPortImpl;
import info.torvarix.wort.databinding.IbuCalculatorBindingSw360dpImpl;
import info.torvarix.wort.databinding.IbuCalculatorBindingSw360dpPortImpl;
import info.torvarix.wort.databinding.IbuCalculatorBindingSw600dpImpl;
import info.torvarix.wort.databinding.KegCarbonationBindingImpl;
import info.torvarix.wort.databinding.KegCarbonationBindingSw320dpImpl;
import info.torvarix.wort.databinding.RecipeViewBinding;
import info.torvarix.wort.databinding.StrikewatercalculatorBindingImpl;
import info.torvarix.wort.databinding.StrikewatercalculatorBindingSw320dpImpl;
import info.torvarix.wort.databinding.StrikewatercalculatorBindingSw360dpImpl;
import info.torvarix.wort.databinding.StrikewatercalculatorBindingSw600dpImpl;
import info.torvarix.wort.databinding.TextRecipeHopsRowBinding;

/**
 * Stateless lookup class: every method's result depends only on its arguments and the fixed tables
 * in the code, so one instance can serve any number of calls.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 15;

  public DataBinderMapper() {
  }

  /**
   * Picks the binding class in two steps: the switch on layoutId narrows to one layout, then the
   * view's tag picks the folder variant. Layouts with a single variant skip the tag and call the
   * binding's static bind. Returns null when layoutId is not one of the listed layouts.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      // Each tagged layout follows the same pattern: read the root view's tag, reject null,
      // compare it against each known variant string, and throw if none matches.
      case R.layout.abvcalculator: {
        final Object tag = view.getTag();
        // A null tag throws RuntimeException here, before any comparison; a non-null tag that fits
        // no variant throws IllegalArgumentException further down, so callers can tell the two
        // cases apart by exception type.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The string literal is the receiver of equals, so a tag that is not a String simply fails
        // every comparison and ends in the IllegalArgumentException rather than a
        // ClassCastException.
        if("layout/abvcalculator_0".equals(tag)) {
          return new AbvcalculatorBindingImpl(bindingComponent, view);
        }
        if("layout-sw600dp/abvcalculator_0".equals(tag)) {
          return new AbvcalculatorBindingSw600dpImpl(bindingComponent, view);
        }
        if("layout-sw360dp/abvcalculator_0".equals(tag)) {
          return new AbvcalculatorBindingSw360dpImpl(bindingComponent, view);
        }
        if("layout-sw320dp/abvcalculator_0".equals(tag)) {
          return new AbvcalculatorBindingSw320dpImpl(bindingComponent, view);
        }
        // The message includes the received tag, which helps when a layout file's root tag doesn't
        // match any variant listed above.
        throw new IllegalArgumentException("The tag for abvcalculator is invalid. Received: " + tag);
      }
      case R.layout.bottle_priming: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/bottle_priming_0".equals(tag)) {
          return new BottlePrimingBindingImpl(bindingComponent, view);
        }
        if("layout-sw320dp/bottle_priming_0".equals(tag)) {
          return new BottlePrimingBindingSw320dpImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for bottle_priming is invalid. Received: " + tag);
      }
      // brix_fg is bound without checking the tag, so views for it may carry any tag, including
      // none.
      case R.layout.brix_fg:
        return BrixFgBinding.bind(view, bindingComponent);
      case R.layout.calc_efficiency: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout-sw360dp/calc_efficiency_0".equals(tag)) {
          return new CalcEfficiencyBindingSw360dpImpl(bindingComponent, view);
        }
        if("layout-sw600dp/calc_efficiency_0".equals(tag)) {
          return new CalcEfficiencyBindingSw600dpImpl(bindingComponent, view);
        }
        if("layout/calc_efficiency_0".equals(tag)) {
          return new CalcEfficiencyBindingImpl(bindingComponent, view);
        }
        if("layout-sw320dp/calc_efficiency_0".equals(tag)) {
          return new CalcEfficiencyBindingSw320dpImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for calc_efficiency is invalid. Received: " + tag);
      }
      // calc_srm accepts only the three sw-qualified tags; a view tagged with a plain layout
      // folder tag such as "layout/calc_srm_0" fails every check and throws.
      case R.layout.calc_srm: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout-sw600dp/calc_srm_0".equals(tag)) {
          return new CalcSrmBindingSw600dpImpl(bindingComponent, view);
        }
        if("layout-sw360dp/calc_srm_0".equals(tag)) {
          return new CalcSrmBindingSw360dpImpl(bindingComponent, view);
        }
        if("layout-sw320dp/calc_srm_0".equals(tag)) {
          return new CalcSrmBindingSw320dpImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for calc_srm is invalid. Received: " + tag);
      }
      case R.layout.gravity_calculator: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout-sw320dp/gravity_calculator_0".equals(tag)) {
          return new GravityCalculatorBindingSw320dpImpl(bindingComponent, view);
        }
        if("layout/gravity_calculator_0".equals(tag)) {
          return new GravityCalculatorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for gravity_calculator is invalid. Received: " + tag);
      }
      case R.layout.gravity_correction: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/gravity_correction_0".equals(tag)) {
          return new GravityCorrectionBindingImpl(bindingComponent, view);
        }
        if("layout-sw320dp/gravity_correction_0".equals(tag)) {
          return new GravityCorrectionBindingSw320dpImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for gravity_correction is invalid. Received: " + tag);
      }
      case R.layout.ibu_calculator: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout-sw600dp/ibu_calculator_0".equals(tag)) {
          return new IbuCalculatorBindingSw600dpImpl(bindingComponent, view);
        }
        // Checking the -port tag before the plain sw360dp tag is harmless but not required: equals
        // needs an exact match, so "layout-sw360dp/ibu_calculator_0" never matches the -port
        // string, and each check can be reordered without changing which class is built.
        if("layout-sw360dp-port/ibu_calculator_0".equals(tag)) {
          return new IbuCalculatorBindingSw360dpPortImpl(bindingComponent, view);
        }
        if("layout-sw360dp/ibu_calculator_0".equals(tag)) {
          return new IbuCalculatorBindingSw360dpImpl(bindingComponent, view);
        }
        if("layout-sw320dp/ibu_calculator_0".equals(tag)) {
          return new IbuCalculatorBindingSw320dpImpl(bindingComponent, view);
        }
        if("layout-sw320dp-port/ibu_calculator_0".equals(tag)) {
          return new IbuCalculatorBindingSw320dpPortImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ibu_calculator is invalid. Received: " + tag);
      }
      case R.layout.keg_carbonation: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout-sw320dp/keg_carbonation_0".equals(tag)) {
          return new KegCarbonationBindingSw320dpImpl(bindingComponent, view);
        }
        if("layout/keg_carbonation_0".equals(tag)) {
          return new KegCarbonationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for keg_carbonation is invalid. Received: " + tag);
      }
      // Like brix_fg, recipe_view is bound straight from the view, even though getLayoutId still
      // recognises its "layout/recipe_view_0" tag.
      case R.layout.recipe_view:
        return RecipeViewBinding.bind(view, bindingComponent);
      case R.layout.strikewatercalculator: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout-sw320dp/strikewatercalculator_0".equals(tag)) {
          return new StrikewatercalculatorBindingSw320dpImpl(bindingComponent, view);
        }
        if("layout-sw360dp/strikewatercalculator_0".equals(tag)) {
          return new StrikewatercalculatorBindingSw360dpImpl(bindingComponent, view);
        }
        if("layout-sw600dp/strikewatercalculator_0".equals(tag)) {
          return new StrikewatercalculatorBindingSw600dpImpl(bindingComponent, view);
        }
        if("layout/strikewatercalculator_0".equals(tag)) {
          return new StrikewatercalculatorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for strikewatercalculator is invalid. Received: " + tag);
      }
      case R.layout.text_recipe_hops_row:
        return TextRecipeHopsRowBinding.bind(view, bindingComponent);
    }
    // Reached only when layoutId matched no case; every matched case either returns or throws
    // inside its block.
    return null;
  }

  /**
   * The overload for a group of root views returns null for every layout id, so none of the
   * layouts here can be bound from more than one root view.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }

  /**
   * Returns the layout resource id for a root view tag, or 0 when the tag is null or not
   * recognised. For example "layout/brix_fg_0" gives R.layout.brix_fg, and every width variant of
   * one layout, such as "layout-sw320dp/keg_carbonation_0" and "layout/keg_carbonation_0", gives
   * the same id.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on String.hashCode jumps straight to one candidate case instead of comparing the
    // tag with every string. Each case label is meant to be the hash of the one string that case
    // checks.
    final int code = tag.hashCode();
    switch(code) {
      // A matching hash alone is not proof of a match, because different strings can share a hash
      // code. The equals check confirms the exact tag, and a collision with a different string
      // falls to break and then to the final return 0.
      case 533285570: {
        if (tag.equals("layout/recipe_view_0")) {
          return R.layout.recipe_view;
        }
        break;
      }
      case 599178201: {
        if (tag.equals("layout-sw320dp/gravity_correction_0")) {
          return R.layout.gravity_correction;
        }
        break;
      }
      case 1434519461: {
        if (tag.equals("layout/gravity_correction_0")) {
          return R.layout.gravity_correction;
        }
        break;
      }
      case 1127015241: {
        if (tag.equals("layout-sw360dp-port/ibu_calculator_0")) {
          return R.layout.ibu_calculator;
        }
        break;
      }
      case -1652896530: {
        if (tag.equals("layout-sw320dp/calc_srm_0")) {
          return R.layout.calc_srm;
        }
        break;
      }
      case -808210819: {
        if (tag.equals("layout-sw320dp/gravity_calculator_0")) {
          return R.layout.gravity_calculator;
        }
        break;
      }
      case -1039386236: {
        if (tag.equals("layout-sw600dp/strikewatercalculator_0")) {
          return R.layout.strikewatercalculator;
        }
        break;
      }
      case 1002936013: {
        if (tag.equals("layout-sw320dp-port/ibu_calculator_0")) {
          return R.layout.ibu_calculator;
        }
        break;
      }
      case 895250026: {
        if (tag.equals("layout-sw600dp/ibu_calculator_0")) {
          return R.layout.ibu_calculator;
        }
        break;
      }
      case 82343410: {
        if (tag.equals("layout-sw360dp/calc_srm_0")) {
          return R.layout.calc_srm;
        }
        break;
      }
      case 92196239: {
        if (tag.equals("layout-sw320dp/abvcalculator_0")) {
          return R.layout.abvcalculator;
        }
        break;
      }
      case -1543100661: {
        if (tag.equals("layout-sw360dp/abvcalculator_0")) {
          return R.layout.abvcalculator;
        }
        break;
      }
      case -1332784573: {
        if (tag.equals("layout/abvcalculator_0")) {
          return R.layout.abvcalculator;
        }
        break;
      }
      case -176497109: {
        if (tag.equals("layout-sw320dp/calc_efficiency_0")) {
          return R.layout.calc_efficiency;
        }
        break;
      }
      case 261212327: {
        if (tag.equals("layout-sw360dp/calc_efficiency_0")) {
          return R.layout.calc_efficiency;
        }
        break;
      }
      case -312410221: {
        if (tag.equals("layout-sw360dp/ibu_calculator_0")) {
          return R.layout.ibu_calculator;
        }
        break;
      }
      case -959422182: {
        if (tag.equals("layout/text_recipe_hops_row_0")) {
          return R.layout.text_recipe_hops_row;
        }
        break;
      }
      case -1157813873: {
        if (tag.equals("layout-sw320dp/ibu_calculator_0")) {
          return R.layout.ibu_calculator;
        }
        break;
      }
      case 666802879: {
        if (tag.equals("layout-sw320dp/strikewatercalculator_0")) {
          return R.layout.strikewatercalculator;
        }
        break;
      }
      case -987821203: {
        if (tag.equals("layout-sw320dp/bottle_priming_0")) {
          return R.layout.bottle_priming;
        }
        break;
      }
      case 27130441: {
        if (tag.equals("layout/gravity_calculator_0")) {
          return R.layout.gravity_calculator;
        }
        break;
      }
      case 511509983: {
        if (tag.equals("layout/calc_efficiency_0")) {
          return R.layout.calc_efficiency;
        }
        break;
      }
      case -352143301: {
        if (tag.equals("layout-sw360dp/strikewatercalculator_0")) {
          return R.layout.strikewatercalculator;
        }
        break;
      }
      case -1061860787: {
        if (tag.equals("layout/brix_fg_0")) {
          return R.layout.brix_fg;
        }
        break;
      }
      case 1543897428: {
        if (tag.equals("layout-sw600dp/abvcalculator_0")) {
          return R.layout.abvcalculator;
        }
        break;
      }
      case 2082413881: {
        if (tag.equals("layout/bottle_priming_0")) {
          return R.layout.bottle_priming;
        }
        break;
      }
      case -1904635383: {
        if (tag.equals("layout-sw600dp/calc_srm_0")) {
          return R.layout.calc_srm;
        }
        break;
      }
      case 144214338: {
        if (tag.equals("layout/keg_carbonation_0")) {
          return R.layout.keg_carbonation;
        }
        break;
      }
      case -543792754: {
        if (tag.equals("layout-sw320dp/keg_carbonation_0")) {
          return R.layout.keg_carbonation;
        }
        break;
      }
      case 1277766515: {
        if (tag.equals("layout/strikewatercalculator_0")) {
          return R.layout.strikewatercalculator;
        }
        break;
      }
      case -956025680: {
        if (tag.equals("layout-sw600dp/calc_efficiency_0")) {
          return R.layout.calc_efficiency;
        }
        break;
      }
    }
    // Zero is the "no layout" answer, shared by the null-tag early return and by every unmatched
    // or colliding tag.
    return 0;
  }

  /**
   * Looks up the name for an integer id by using the id directly as an index into
   * InnerBrLookup.sKeys. For example, 0 gives "_all" and 1 gives "recipe".
   */
  String convertBrIdToString(int id) {
    // The range check keeps the array access from throwing: with two entries, -1 and 2 both return
    // null instead of raising ArrayIndexOutOfBoundsException, and the bound follows the array
    // length if entries are added.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Nested holder for the name table. As a static nested class it is initialised on first use, so
   * the array is built the first time convertBrIdToString reads it.
   */
  private static class InnerBrLookup {
    /**
     * Position in this array is the id, so entries must keep their order: inserting a name before
     * "recipe" would change the id that maps to "recipe". The array is static and not final, so
     * the same instance is seen by every caller.
     */
    static String[] sKeys = new String[] {
        "_all"
      , "recipe"
    };
  }
}
