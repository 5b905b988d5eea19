package fendefen.android.util.controller.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i;
import androidx.fragment.app.n;

import java.util.List;

public class SupportFragmentUtils {

    /**
     * Static helpers only, so the class cannot be instantiated.
     */
    private SupportFragmentUtils() {
    }

    /**
     * Unlike the other helpers, this has no allowingStateLoss option and always finishes with e().
     */
    public static void removeFragments(i fragmentManager, boolean addToBackStack) {
        // When e() returns null, nothing is done at all and no transaction is created.
        if (fragmentManager.e() != null) {
            n fragmentTransaction = fragmentManager
                    .a();
            for (Fragment fragment : fragmentManager.e()) {
                fragmentTransaction.j(fragment);
            }
            if (addToBackStack) {
                fragmentTransaction.d(null);
            }
            fragmentTransaction.e();
            // Immediately execute pending FragmentManager operations
            fragmentManager.c();
        }
    }

    public static void removeChildrenFragments(Fragment fragment) {
        // Defaults: addToBackStack and allowingStateLoss are both true.
        removeChildrenFragments(fragment, true, true);
    }

    public static void removeChildrenFragments(Fragment fragment, boolean addToBackStack, boolean allowingStateLoss) {
        i fragmentManager = fragment.getChildFragmentManager();
        n fragmentTransaction = fragmentManager
                .a();
        // Even when the list is null, the transaction is still created and finished, unlike
        // removeFragments.
        List<Fragment> fragmentList = fragmentManager.e();
        if (fragmentList != null) {
            for (Fragment nestedFragment : fragmentList) {
                fragmentTransaction.j(nestedFragment);
            }
        }
        if (addToBackStack) {
            fragmentTransaction.d(null);
        }
        if (allowingStateLoss) {
            fragmentTransaction.f();
        } else {
            fragmentTransaction.e();
        }
        // Immediately execute pending FragmentManager operations
        fragmentManager.c();
    }

    public static void replaceFragment(i fragmentManager, int containerViewId, Fragment fragment) {
        // Defaults: addToBackStack and allowingStateLoss are both false, the opposite of
        // removeChildrenFragments.
        replaceFragment(fragmentManager, containerViewId, fragment, false, false);
    }

    public static void replaceFragment(i fragmentManager, int containerViewId, Fragment fragment, boolean addToBackStack, boolean allowingStateLoss) {
        n fragmentTransaction = fragmentManager
                .a();
        fragmentTransaction.k(containerViewId, fragment);
        if (addToBackStack) {
            fragmentTransaction.d(null);
        }
        if (allowingStateLoss) {
            fragmentTransaction.f();
        } else {
            fragmentTransaction.e();
        }
        fragmentManager.c();
    }
}
