package app.throttle;

/**
 * Contract for components that take part in a select mode.
 */
public interface Selectable {

    /**
     * Returns whether this component is currently selected.
     *
     * @return {@code true} when selected; {@code false} otherwise
     */
    boolean isSelected();

    /**
     * Enters (or leaves) select mode for this component.
     *
     * @param active {@code true} to activate select mode; {@code false} to clear it
     */
    void setSelectMode(boolean active);

    /**
     * Sets the selection state of this component.
     *
     * @param checked {@code true} to mark this component selected; {@code false} to deselect
     */
    void setSelected(boolean checked);
}
