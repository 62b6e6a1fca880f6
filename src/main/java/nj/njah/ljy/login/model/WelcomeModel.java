package nj.njah.ljy.login.model;

import nj.njah.ljy.home.model.HomeAppPop;

/**
 * Reply of the opening image request, in the shape of the home pop-up's. hykAd is null when there is no opening ad.
 */
public class WelcomeModel extends HomeAppPop {
}
