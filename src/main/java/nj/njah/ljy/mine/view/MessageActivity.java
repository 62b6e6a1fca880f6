/*
 * Shows the user's message list. initView connects the title bar, pull-to-refresh and item taps to
 * MessageListPresenter and requests the first load; the presenter answers through onGetMessageData
 * and onGetUpdateMessage. Marking one message or all messages as read goes through the presenter,
 * and its update callback reloads the whole list. pos carries the last tapped row from the click
 * listener into the refresh listener.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.manager.TitleManager;
import nj.njah.ljy.mine.adapter.MessageListAdapter;
import nj.njah.ljy.mine.impl.MessageListView;
import nj.njah.ljy.mine.model.MessageListModel;
import nj.njah.ljy.mine.presenter.MessageListPresenter;

public class MessageActivity extends BasePresenterActivity<MessageListPresenter> implements MessageListView {
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.no_data_ll)
    LinearLayout noDataLl;
    MessageListAdapter adapter;

    @Override
    public MessageListPresenter setPresenter() {
        return new MessageListPresenter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setMessageListView(this);

        titleManager.setTitleTxt("站内信");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        titleManager.setRightTxt(R.string.all_read);
        titleManager.setRightLayoutListener(new TitleManager.RightLayoutListener() {
            @Override
            public void rightOnListener() {
                // The right-hand "all read" action asks the presenter for the bulk update, and
                // onGetUpdateMessage then reloads the list.
                mPresenter.getUpdateMessageData();
            }
        });

        // Only pull-down refresh is offered; loading more at the bottom is switched off.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                mPresenter.getMessageListData();
                // Reapplies the adapter's state for the last tapped row (pos, which is 0 before
                // any tap) while the old data is still in place, and skips this when the adapter
                // holds nothing.
                if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                    adapter.setStates(pos);
                }
                // The spinner closes after a fixed 2000 ms delay, whenever the reload actually
                // answers.
                refreshlayout.finishRefresh(2000);
            }
        });
        // The adapter is created after the refresh listener is set, but a pull can only start
        // after initView returns, and by then adapter is assigned.
        adapter = new MessageListAdapter(context);
        lv.setAdapter(adapter);
        mPresenter.getMessageListData();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row states are cleared through toggleItem before the tap is recorded, and then
                // the row is remembered for later refreshes.
                toggleItem(position);
                pos = position;
                if(adapter.getDatas()!= null && adapter.getDatas().size()>0){
                    // Only a message whose status is the string "0" sends the single-message
                    // update; a null or any other status just redraws the rows.
                    if (adapter.getItem(position).getMessStatus() != null && adapter.getItem(position).getMessStatus().equals("0"))
                        mPresenter.getUpdateOneMessageData(adapter.getItem(position).getId());
                }
            }
        });
    }

    /**
     * Index of the last tapped row. It starts at 0, so a refresh before any tap reapplies state to
     * the first row.
     */
    private int pos = 0;

    /*清除条目状态并刷新列表*/
    private void toggleItem(int position) {
        adapter.clearStates(position);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onGetMessageData(MessageListModel model) {
        // An empty list shows noDataLl and hides the refresh layout, leaving the adapter's
        // previous rows unchanged; a non-empty list replaces them.
        if (model.getList().size() <= 0) {
            noDataLl.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        } else {
            noDataLl.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
            adapter.setDatas(model.getList());
        }
    }

    @Override
    public void onGetUpdateMessage(BaseModel model) {
        // Whether one message or all were updated, the full list is fetched again to show the new
        // statuses.
        mPresenter.getMessageListData();
    }

}
