/*
 * Declares no members of its own and behaves exactly as BaseFragment does.
 */
package info.torvarix.wort;

public class MashTabFragment extends BaseFragment {
}
