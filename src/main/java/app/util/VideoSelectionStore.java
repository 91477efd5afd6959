/*
 * A single eagerly created instance holds the index for the whole process; its reads and writes
 * are not synchronized.
 */
package app.util;

/** Which of the user's videos is selected for upload; -1 for none. */
public final class VideoSelectionStore {

    private static final VideoSelectionStore INSTANCE = new VideoSelectionStore();

    private int selectedIndex = -1;

    public static VideoSelectionStore getInstance() {
        return INSTANCE;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }
}
