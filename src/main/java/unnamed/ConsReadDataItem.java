/*
 * Holds one list row for ConsReadDataAdapter: an icon resource id, a title and HTML data text.
 * icon is a nullable Integer that the adapter unboxes when binding, and position is stored with a
 * setter only.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.ConsNewReadDataActivity;

public class ConsReadDataItem {

    final ConsNewReadDataActivity consNewReadDataActivity;

    private int position;
    private Integer icon;
    private String title;
    private String data;

    public ConsReadDataItem(ConsNewReadDataActivity consNewReadDataActivity) {
        this.consNewReadDataActivity = consNewReadDataActivity;
    }

    public Integer getIcon() {
        return icon;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
