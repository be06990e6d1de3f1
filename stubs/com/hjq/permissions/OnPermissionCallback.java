// Stand-in for XXPermissions' OnPermissionCallback (a permission library no registry serves): the answer to a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The granted permissions; all is true when every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The denied permissions; doNotAskAgain is true when the system will not ask again. */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
