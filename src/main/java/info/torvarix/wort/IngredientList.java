/*
 * ArrayList of ingredients that adds no members of its own.
 */
package info.torvarix.wort;

import java.util.ArrayList;

public class IngredientList extends ArrayList<Ingredient>
{
  
}
