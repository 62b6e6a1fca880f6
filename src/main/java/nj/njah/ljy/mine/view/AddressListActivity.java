/*
 * Lists the user's saved addresses and, when opened with the flag extra equal to 1, also works as
 * a picker. The presenter reloads the list in every onResume and on pull-to-refresh.
 * onGetAddressData either shows the empty-state row or feeds the adapter, and in picker mode it
 * highlights the entry whose id matches the addressId extra. Tapping an entry in picker mode
 * returns its id, name, phone and address with result code 101. Leaving by the title back button
 * or the Back key returns the entry count under addressSize with result code 102.
 */
package nj.njah.ljy.mine.view;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.manager.TitleManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mine.adapter.AddressListAdapter;
import nj.njah.ljy.mine.impl.AddressListView;
import nj.njah.ljy.mine.model.AddressListModel;
import nj.njah.ljy.mine.presenter.AddressListPresenter;

/**
 * 功能描述：我的地址
 */
public class AddressListActivity extends BasePresenterActivity<AddressListPresenter> implements AddressListView {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.no_data_ll)
    LinearLayout noDataLl;
    AddressListAdapter adapter;
    /**
     * Holds the last non-empty result, or null after an empty one. The back paths read its list
     * size, and item taps index into it.
     */
    AddressListModel model;
    String addressId;
    /**
     * 1 selects picker mode. Any other value, including the default 0 when the extra is missing,
     * makes item taps do nothing.
     */
    int flag;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_address_list;
    }

    @Override
    public AddressListPresenter setPresenter() {
        return new AddressListPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setAddressListView(this);
        titleManager.setLeftLayout(0, R.mipmap.back_left_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // A null model or an empty list reports 0, so the caller always receives an
                // addressSize extra.
                if (model != null && model.getList() != null && model.getList().size() > 0) {
                    intent.putExtra("addressSize", model.getList().size());
                } else {
                    intent.putExtra("addressSize", 0);
                }
                setResult(102, intent);
                finish();
            }
        });
        titleManager.setTitleTxt("地址管理");
        titleManager.setRightTxt(R.string.add_address);
        titleManager.setRightLayoutListener(new TitleManager.RightLayoutListener() {

            @Override
            public void rightOnListener() {
                Map<String, Object> map = new HashMap<>();
                map.put("isModify", "0");
                UIManager.switcher(context, map, AddressAddActivity.class);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getIntExtra("flag", 0);
            if (flag == 1) {
                addressId = intent.getStringExtra("addressId");
            }
        }
        // Only pull-to-refresh is enabled; load-more is switched off, so the whole list comes from
        // one request.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getAddressListData(context);
                // The refresh indicator closes after a fixed 2000 ms, whenever the presenter's
                // response actually arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        // Passes picker mode (flag == 1) to the adapter.
        adapter = new AddressListAdapter(this, flag == 1);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (flag == 1 && model != null && model.getList() != null && model.getList().size() > 0) {
                    // Highlights the tapped row before the result is set and the screen closes.
                    setSelectItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("addressId", model.getList().get(position).getId());
                    intent.putExtra("name", model.getList().get(position).getName());
                    intent.putExtra("phone", model.getList().get(position).getPhone());
                    intent.putExtra("address", model.getList().get(position).getAddress());
                    setResult(101, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here also reloads after returning from AddressAddActivity, so added, edited or
        // deleted addresses appear.
        mPresenter.getAddressListData(context);
    }

    /**
     * The redraw is needed for the adapter's state change to show on screen.
     */
    private void setSelectItem(int position) {
        adapter.clearStates(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetAddressData(AddressListModel model) {
        // An empty result clears model, so later back presses report 0 and item taps are ignored.
        // The adapter is not updated, but the refresh layout holding the list is hidden.
        if (model == null || model.getList() == null || model.getList().size() <= 0) {
            this.model = null;
            noDataLl.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        } else {
            this.model = model;
            noDataLl.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
            adapter.setDatas(model.getList());
            // Preselects the row whose id equals addressId. For example, with ids "5", "9", "12"
            // and addressId "9", row 1 is selected and the loop stops. With no match nothing is
            // highlighted.
            if (flag == 1 && !StringUtils.isEmpty(addressId)) {
                for (int i = 0; i < model.getList().size(); i++) {
                    if (addressId.equals(model.getList().get(i).getId())) {
                        setSelectItem(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Back behaves like the title back button. Other keys, volume included, go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if (model != null && model.getList() != null && model.getList().size() > 0) {
                intent.putExtra("addressSize", model.getList().size());
            } else {
                intent.putExtra("addressSize", 0);
            }
            setResult(102, intent);
            finish();
        }
        // Back is reported as consumed once the result is set; other keys defer to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Same navigation as the title's right button: AddressAddActivity in add mode.
     */
    @OnClick(R.id.add_btn)
    public void onViewClicked() {
        Map<String, Object> map = new HashMap<>();
        map.put("isModify", "0");
        UIManager.switcher(context, map, AddressAddActivity.class);
    }
}
