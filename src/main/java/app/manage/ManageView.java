package app.manage;

/**
 * Contract for a manage screen that toggles edit mode and reports how many items are selected.
 */
public interface ManageView {
    void refresh();

    void setEditMode(boolean isEnable);

    int getSelectedCount();
}
