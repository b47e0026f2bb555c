package unnamed;

import com.xj.SGPhone.AYActivicy.ConsConfigDyActivity;

public class DyItem
{
    final ConsConfigDyActivity activity;

    public String getName()
    {
        return name;
    }

    public void setSortIndex(int sortIndex)
    {
        this.sortIndex = sortIndex;
    }

    public void setName(String desc)
    {
        name = desc;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public DyItem(ConsConfigDyActivity activity2)
    {
        activity = activity2;
    }

    private String name;
    private String description;
    private int sortIndex;
}
