package nj.njah.ljy.widget.barlibrary;

/**
 * isPopup is true when the soft keyboard is shown.
 */
public interface OnKeyboardListener {
    /**
     * Callback for software input and hidden
     */
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
