/*
 * Receives the outcome of one permission request.
 */
package app.permission;

import java.util.List;

public interface PermissionCallback {

    void onGranted(List<String> permissions);

    void onDenied(List<String> permissions);
}
