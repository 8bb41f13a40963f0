/*
 * Subclasses the support library FileProvider, adding and overriding nothing.
 */
package info.torvarix.wort.provider;

import android.support.v4.content.FileProvider;

public class PDFFileProvider
        extends FileProvider {
}
