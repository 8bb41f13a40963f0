package info.torvarix.wort;

import android.support.v4.app.Fragment;

/**
 * Common base of the recipe editor's tabs. Subclasses name themselves in TAG.
 */
public class BaseFragment extends Fragment {

    protected String TAG = "BaseFragment";
}
