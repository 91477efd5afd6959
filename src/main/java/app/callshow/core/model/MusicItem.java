/*
 * Immutable row data apart from the selected flag, which the list toggles. Headers carry the
 * letter as their name and have a null path; songs carry their file path.
 */
package app.callshow.core.model;

import java.util.Objects;

/**
 * A row of the offline music list: a letter header (type 0) or a song file (type 1).
 */
public class MusicItem {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_MUSIC = 1;

    private final int type;
    private final String name;
    private final String path;
    private final String letter;
    private boolean selected;

    public MusicItem(int type, String name, String path, String letter) {
        this.type = type;
        this.name = name;
        this.path = path;
        this.letter = letter;
    }

    /**
     * Keeps the selected flag, so the copy equals its source until either one is toggled.
     */
    public MusicItem copy() {
        MusicItem item = new MusicItem(type, name, path, letter);
        item.selected = selected;
        return item;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getLetter() {
        return letter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MusicItem)) return false;
        MusicItem that = (MusicItem) o;
        // Selection counts toward both equality and the hash, so toggling it makes an item differ
        // from its earlier copy.
        return type == that.type && selected == that.selected && Objects.equals(name, that.name)
                && Objects.equals(path, that.path) && Objects.equals(letter, that.letter);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, name, path, letter, selected);
    }
}
