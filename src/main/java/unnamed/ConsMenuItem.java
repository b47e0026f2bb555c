/*
 * One menu row: shown title, icon drawable id, and a type that selects which screen opens on
 * click.
 */
package unnamed;

public class ConsMenuItem {

    public String title;
    public Integer iconRes;
    public int type;

    final ConsMenuView owner;
    public ConsMenuItem(ConsMenuView owner) {
        this.owner = owner;
    }
}
