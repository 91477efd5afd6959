package app.manage;

/**
 * Contract for a manage screen that toggles edit mode, deletes its selected items and reports its tab index.
 */
public interface ManageView {
    void deleteSelected();

    void setEditMode(boolean isEnable);

    int getTabIndex();
}
