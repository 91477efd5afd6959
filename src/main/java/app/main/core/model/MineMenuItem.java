/*
 * Immutable value for one menu entry of the mine page; the id identifies the entry and the two
 * resource ints supply its icon and label.
 */
package app.main.core.model;

/** An entry of the "mine" page's menu: the view id that identifies it, its icon and its label. */
public class MineMenuItem {

    public final int id;
    public final int iconRes;
    public final int labelRes;

    public MineMenuItem(int id, int iconRes, int labelRes) {
        this.id = id;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }

    public int getId() {
        return id;
    }
}
