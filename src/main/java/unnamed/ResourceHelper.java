/*
 * Looks up resource ids by name in the context's package. getIdentifier returns 0 when no resource
 * matches, so a missing name yields 0.
 */
package unnamed;

import android.content.Context;

//资源 id查找 帮助类
public class ResourceHelper {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }


}
