/*
 * Holds the app's custom permission name as a string constant for code references.
 */
package info.torvarix.wort;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "info.torvarix.wort.permission.C2D_MESSAGE";
  }
}
