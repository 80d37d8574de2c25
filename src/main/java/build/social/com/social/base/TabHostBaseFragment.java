package build.social.com.social.base;

/**
 * Base of the fragments that a tab host swaps in its content frame.
 */
public abstract class TabHostBaseFragment extends BaseFragment {
}
