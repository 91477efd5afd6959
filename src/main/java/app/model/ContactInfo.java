/*
 * Address-book contact with sorting, list-selection state and the call show and ringtone chosen
 * for it. compareTo defines the list order: contacts whose initial is "#" go after all others, and
 * pinyin decides the order otherwise.
 */
package app.model;

/** A contact of the phone's address book, with the call show and ringtone set for it. */
public class ContactInfo implements Comparable<ContactInfo> {

    private String name;
    private String pinyin;
    private String initial;
    private boolean showInitial;
    private boolean selected;
    private String callShowName;
    private String ringtonePath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setShowInitial(boolean showInitial) {
        this.showInitial = showInitial;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCallShowName(String callShowName) {
        this.callShowName = callShowName;
    }

    public void setRingtonePath(String ringtonePath) {
        this.ringtonePath = ringtonePath;
    }

    /** By initial, letters before "#", then by pinyin, ignoring case. */
    @Override
    public int compareTo(ContactInfo other) {
        // Only the "#" group is decided by initial. Two contacts with different letter initials
        // are still ordered by pinyin alone. For example, "A" against "#" gives hash false and
        // other true, so this returns -1.
        boolean hash = "#".equals(initial);
        if (hash != "#".equals(other.initial)) {
            return hash ? 1 : -1;
        }
        // A null pinyin compares as "", so it sorts before any non-empty pinyin. "zhang" and
        // "Zhang" compare equal.
        return String.CASE_INSENSITIVE_ORDER.compare(pinyin == null ? "" : pinyin, other.pinyin == null ? "" : other.pinyin);
    }
}
