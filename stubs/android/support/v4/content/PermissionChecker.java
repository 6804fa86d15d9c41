/*
 * Stand-in for the support library's PermissionChecker, which no registry here serves, with the
 * member that Dexter calls; it hands on to the framework's Context.
 */
package android.support.v4.content;

import android.content.Context;

public class PermissionChecker {
    public static int checkSelfPermission(Context context, String permission) {
        // Unlike the library, this has no app-op check.
        return context.checkSelfPermission(permission);
    }
}
