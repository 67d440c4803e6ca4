/*
 * Holds a single fragment, fixed when the manager is created.
 */
package fragment;

public class FragmentStateManager {
    public final Fragment fragment;

    public FragmentStateManager(Fragment fragment) {
        this.fragment = fragment;
    }
}
