/*
 * Invisible fragment that asks for a set of runtime permissions and removes itself when the answer
 * arrives. create() hands it the permissions and callback. onCreate starts the system dialog, and
 * onResult splits the answer and calls the callback once.
 */
package app.permission;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Headless fragment that asks Android for runtime permissions and reports the answer. */
public class PermissionRequestFragment extends Fragment {

    /**
     * Registered as a field initializer, so registration happens before the fragment is created,
     * as the Activity Result API requires.
     */
    private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
    private String[] permissions;
    private PermissionCallback callback;

    /**
     * Permissions and callback live only in fields. A fragment rebuilt by the framework has
     * neither.
     */
    static PermissionRequestFragment create(String[] permissions, PermissionCallback callback) {
        PermissionRequestFragment fragment = new PermissionRequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null here means the fragment was recreated without create(), so it removes itself
        // instead of launching a request with no callback.
        if (permissions == null) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        launcher.launch(permissions);
    }

    private void onResult(Map<String, Boolean> result) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // A permission missing from the result map counts as denied, as does false. This
            // covers a dismissed request that returns an empty map.
            if (Boolean.TRUE.equals(result.get(permission))) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        // The fragment is removed before the callback runs. The check skips removal when it is
        // already detached.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        // Reports granted only when every permission was granted; otherwise onDenied gets just the
        // denied ones.
        if (denied.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onDenied(denied);
        }
    }
}
