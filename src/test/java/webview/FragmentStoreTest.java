/*
 * Tests the fragment-store form of WebViewHost, taken from a new FragmentManager. It covers the
 * added list, the active fragments with their retained-fragment bookkeeping, and lookup through
 * child managers. It also covers saved-state bundles and a separate dependency-graph form, which
 * lists dependencies before their dependents and throws on a cycle.
 */
package webview;

import static org.junit.Assert.*;

import android.os.Bundle;

import collection.SimpleMap;
import fragment.Fragment;
import fragment.FragmentManager;
import fragment.FragmentManagerViewModel;
import fragment.FragmentStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentStoreTest {
    /**
     * JUnit makes a new test object for each test, so each test starts with an empty store.
     */
    private final WebViewHost store = new FragmentManager().fragmentStore;

    @Test
    public void addedFragmentsAreListedOnce() {
        assertTrue(store.getAddedFragments().isEmpty());
        Fragment fragment = new Fragment();
        store.addFragment(fragment);
        assertTrue(fragment.added);
        assertEquals(List.of(fragment), store.getAddedFragments());
        // Adding the same fragment twice throws instead of listing it twice.
        assertThrows(IllegalStateException.class, () -> store.addFragment(fragment));
    }

    @Test
    public void activeFragmentsAreAddedRemovedAndCleared() {
        Fragment fragment = new Fragment();
        // Marked retained and put in the view model's retained set, so the test can see removal
        // drop it from that set.
        fragment.retainInstance = true;
        FragmentManagerViewModel viewModel = (FragmentManagerViewModel) store.helper;
        viewModel.retainedFragments.add(fragment);
        FragmentStateManager active = new FragmentStateManager(fragment);
        store.addActiveFragment(active);
        // A second state manager for the same fragment does not replace the first: only active
        // stays listed.
        store.addActiveFragment(new FragmentStateManager(fragment));
        assertSame(fragment, store.findActiveFragment(fragment.who));
        assertEquals(List.of(active), store.getActiveFragments());

        store.removeActiveFragment(active);
        // Removing a retained active fragment also takes it out of the view model's retained set.
        assertFalse(viewModel.retainedFragments.contains(fragment));
        assertNull(store.findActiveFragment(fragment.who));
        assertTrue(store.getActiveFragments().isEmpty());
        // Removal leaves a null slot in the fragment list until removeNullEntries clears it.
        assertEquals(Collections.singletonList(null), store.getFragments());
        store.removeNullEntries();
        assertTrue(store.getFragments().isEmpty());
    }

    @Test
    public void findFragmentSearchesChildStores() {
        Fragment parent = new Fragment();
        Fragment child = new Fragment();
        store.addActiveFragment(new FragmentStateManager(parent));
        parent.childFragmentManager.fragmentStore.addActiveFragment(new FragmentStateManager(child));
        assertSame(parent, store.findFragment(parent.who));
        // The child is only in the parent's child manager, so finding it shows the search goes
        // down into child stores.
        assertSame(child, store.findFragment(child.who));
        assertNull(store.findFragment("unknown"));
    }

    @Test
    public void bundlesAreStoredReplacedAndRemoved() {
        Bundle first = new Bundle();
        Bundle second = new Bundle();
        // storeBundle returns the bundle it replaces. Storing null removes the entry, so a second
        // null store finds nothing and returns null.
        assertNull(store.storeBundle("state", first));
        assertSame(first, store.storeBundle("state", second));
        assertSame(second, store.storeBundle("state", null));
        assertNull(store.storeBundle("state", null));
    }

    @Test
    public void dependenciesAreVisitedInTopologicalOrder() {
        // registry holds the map from each node to the list of nodes it depends on.
        WebViewHost graph = new WebViewHost(0);
        SimpleMap<Object, Object> dependencies = (SimpleMap<Object, Object>) graph.registry;
        dependencies.put("A", new ArrayList<>(List.of("B")));
        dependencies.put("B", new ArrayList<>(List.of("C")));
        ArrayList<Object> order = new ArrayList<>();
        graph.visitDependency("A", order, new HashSet<>());
        // Each node is added after all it depends on: A needs B and B needs C, so C comes first
        // and A last.
        assertEquals(List.of("C", "B", "A"), order);

        // C now depends on A, closing a cycle, which the visit reports by throwing.
        dependencies.put("C", new ArrayList<>(List.of("A")));
        assertThrows(RuntimeException.class, () -> graph.visitDependency("A", new ArrayList<>(), new HashSet<>()));
    }
}
