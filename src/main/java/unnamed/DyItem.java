/*
 * One entry of the ConsConfigDyActivity list. DyItemAdapter shows its description as HTML, and
 * DyItemLongClickListener removes it after finding it as a row view's tag.
 */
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

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public DyItem(ConsConfigDyActivity activity)
    {
        this.activity = activity;
    }

    /**
     * All three fields start unset: the strings are null and sortIndex is 0.
     */
    private String name;
    private String description;
    private int sortIndex;
}
