/*
 * A fragment with a random UUID id, flags, and its own child manager.
 */
package fragment;

import java.util.UUID;

public class Fragment {
    public final String who = UUID.randomUUID().toString();
    public boolean added;
    public boolean retainInstance;
    public final FragmentManager childFragmentManager = new FragmentManager();
}
