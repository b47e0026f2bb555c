/*
 * Receives a picked value as an array and stores its first two entries in the activity joined by
 * "-", e.g. {"a", "b"} becomes "a-b".
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.ConsConfigDyActivity;

public class DyInfoCallback implements ArrayHandler
{
    final ConsConfigDyActivity activity;

    public void handle(Object result[])
    {
        try
        {
            // An array shorter than two, or entries that are not strings, throw here. The
            // exception is swallowed and the activity's value stays as it was.
            ConsConfigDyActivity.setPickedValue(activity, (String)result[0] + "-" + (String)result[1]);
        }
        catch (Exception e) { }
    }

    private DyInfoCallback(ConsConfigDyActivity activity)
    {
        this.activity = activity;
    }

    public DyInfoCallback(ConsConfigDyActivity activity, DyInfoCallback unused)
    {
        this(activity);
    }
}
