// Stand-in for the hidden framework interface that ACRA 4.x filters log lines with; newer Android
// builds (and Robolectric's SDK 35) no longer carry it.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
