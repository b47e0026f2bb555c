package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;

/**
 * Callbacks for a Loader: create it by id, then receive its result or its reset.
 */
public interface LoaderCallbacks {
  public abstract Loader createLoader(int i, Bundle bundle);

  public abstract void onLoadFinished(Loader loader, Object obj);

  public abstract void onLoaderReset(Loader loader);
}
