/*
 * Integer ids for data-binding properties: _all is 0 and recipe is 1.
 */
package info.torvarix.wort;

public class BR {
    public static final int _all = 0;
    public static final int recipe = 1;
}
