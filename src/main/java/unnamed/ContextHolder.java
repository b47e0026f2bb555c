/*
 * Wraps a Context so it can be handed to ConsListAdapter, which uses it to obtain a
 * LayoutInflater.
 */
package unnamed;

import android.content.Context;

public class ContextHolder {
    Context context = null;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
