/*
 * Static helpers that each run one FragmentTransaction and then force it through with
 * executePendingTransactions, so the fragment changes are applied by the time the method returns.
 * Each helper can put its transaction on the back stack under a null name. Two of them can commit
 * with commitAllowingStateLoss instead of commit.
 */
package fendefen.android.util.controller.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class SupportFragmentUtils {

    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private SupportFragmentUtils() {
    }

    /**
     * Unlike the other helpers, this has no allowingStateLoss option and always finishes with commit().
     */
    public static void removeFragments(FragmentManager fragmentManager, boolean addToBackStack) {
        // When getFragments() returns null, nothing is done at all and no transaction is created.
        if (fragmentManager.getFragments() != null) {
            // Every fragment the manager currently holds is removed in one transaction. When
            // addToBackStack is true, a single back press restores them all.
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                fragmentTransaction.remove(fragment);
            }
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(null);
            }
            // commit() throws IllegalStateException if the manager's state has already been saved,
            // so this helper must be called before that point.
            fragmentTransaction.commit();
            // Immediately execute pending FragmentManager operations
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Defaults to adding a back stack entry and allowing state loss.
     */
    public static void removeChildrenFragments(Fragment fragment) {
        removeChildrenFragments(fragment, true, true);
    }

    public static void removeChildrenFragments(Fragment fragment, boolean addToBackStack, boolean allowingStateLoss) {
        // Only the fragment's child manager is touched; fragments in its parent manager stay.
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        // The transaction is begun before the null check. With no child list, an empty transaction
        // is still committed, and it is still pushed on the back stack if asked.
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList != null) {
            for (Fragment nestedFragment : fragmentList) {
                fragmentTransaction.remove(nestedFragment);
            }
        }
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        if (allowingStateLoss) {
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTransaction.commit();
        }
        // Immediately execute pending FragmentManager operations
        fragmentManager.executePendingTransactions();
    }

    /**
     * Defaults to no back stack entry and a plain commit.
     */
    public static void replaceFragment(FragmentManager fragmentManager, int containerViewId, Fragment fragment) {
        replaceFragment(fragmentManager, containerViewId, fragment, false, false);
    }

    public static void replaceFragment(FragmentManager fragmentManager, int containerViewId, Fragment fragment, boolean addToBackStack, boolean allowingStateLoss) {
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // replace removes the fragments added to containerViewId and adds the new one in their
        // place.
        fragmentTransaction.replace(containerViewId, fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        if (allowingStateLoss) {
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTransaction.commit();
        }
        fragmentManager.executePendingTransactions();
    }
}
