/*
 * Holds one row for ConsReadData186Adapter: an icon drawable resource id, a title and an HTML
 * string for the data text. The adapter unboxes the Integer icon, so it must be set before the row
 * is shown. position is stored but has no getter.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.ConsNewReadData186Activity;

public class ConsReadData186Item {

    final ConsNewReadData186Activity consNewReadData186Activity;

    private int position;
    private Integer icon;
    private String title;
    private String data;

    public ConsReadData186Item(ConsNewReadData186Activity consNewReadData186Activity) {
        this.consNewReadData186Activity = consNewReadData186Activity;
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
