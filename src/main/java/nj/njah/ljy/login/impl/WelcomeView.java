/*
 * Callbacks WelcomePresenter uses to report whether usable welcome data arrived.
 */
package nj.njah.ljy.login.impl;

import nj.njah.ljy.login.model.WelcomeModel;

public interface WelcomeView {
    void onSuccessData(WelcomeModel welcomeModel);

    void onFailData();
}
