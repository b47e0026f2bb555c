package unnamed;

import com.xj.SGPhone.AYActivicy.ConsConfigDyActivity;

public class DyInfoCallback implements ArrayHandler
{
    final ConsConfigDyActivity activity;

    public void handle(Object result[])
    {
        try
        {
            ConsConfigDyActivity.setPickedValue(activity, (new StringBuilder(String.valueOf((String)result[0]))).append("-").append((String)result[1]).toString());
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
