/*
 * Callbacks to create a loader by id, receive its data and handle its reset.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;

public interface LoaderCallbacks {
  public abstract Loader createLoader(int id, Bundle args);

  public abstract void onLoadFinished(Loader loader, Object data);

  public abstract void onLoaderReset(Loader loader);
}
