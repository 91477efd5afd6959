/*
 * Callback taking an item position and its new selected state.
 */
package app.manage;

public interface ItemCheckListener {
    void onItemChecked(int position, boolean isSelected);
}
