/*
 * A single callback that receives the invitation model with its code, count and entries.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.mine.model.InvitationListModel;

public interface InvitationListView {

    void onGetInvitationList(InvitationListModel model);
}
