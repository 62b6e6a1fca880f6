package nj.njah.ljy.widget.barlibrary;

/**
 * Status bar/NavigationBar show and hide.
 */
public enum BarHide {
	/**
	 * hide StatusBar
	 */
	FLAG_HIDE_STATUS_BAR,
	/**
	 * hide NavigationBar
	 */
	FLAG_HIDE_NAVIGATION_BAR,
	/**
	 * hide statusBar and navigationBar
	 */
	FLAG_HIDE_BAR,
	/**
	 * show bar
	 */
	FLAG_SHOW_BAR;

}
