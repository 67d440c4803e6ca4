package fragment;

import java.util.HashSet;

/**
 * Keeps the fragments that are retained across configuration changes.
 */
public class FragmentManagerViewModel {
    public final HashSet<Fragment> retainedFragments = new HashSet<>();

    public void removeRetainedFragment(Fragment fragment) {
        retainedFragments.remove(fragment);
    }
}
