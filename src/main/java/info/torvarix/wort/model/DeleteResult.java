/*
 * Carries a deletion flag and recipe name; only the name is readable outside this package.
 */
package info.torvarix.wort.model;

public class DeleteResult {
    boolean rowsDeleted;
    String recipeName;

    public String getRecipeName() {
        return recipeName;
    }
}
