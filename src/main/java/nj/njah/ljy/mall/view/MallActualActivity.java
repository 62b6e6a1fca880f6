/*
 * Confirms a purchase. It shows the goods passed in Intent extras, loads a default delivery
 * address, lets the user pick another one through AddressListActivity, and submits the order
 * through the presenter. Category "5" switches the shipping line, the total shown and the order
 * call to the oil variant. A successful order opens MallActualCheckStandActivity with the new
 * order id. A BusMallActual event posted on EventBus closes this screen, with enableEventBus
 * returning true.
 */
package nj.njah.ljy.mall.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.eventbus.BusMallActual;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.LogUtils;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mall.impl.MallActualView;
import nj.njah.ljy.mall.model.MallOneAddress;
import nj.njah.ljy.mall.model.MallOrderModel;
import nj.njah.ljy.mall.presenter.MallActualPresenter;
import nj.njah.ljy.mine.view.AddressListActivity;
import nj.njah.ljy.widget.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 确认订单
 */

public class MallActualActivity extends BasePresenterActivity<MallActualPresenter> implements MallActualView {

    @Bind(R.id.select_address_tv)
    TextView selectAddressTv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.address_detail_tv)
    TextView addressDetailTv;
    @Bind(R.id.goods_img)
    ImageView goodsImg;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.title1_tv)
    TextView title1Tv;
    @Bind(R.id.price_tv)
    TextView priceTv;
    @Bind(R.id.num_tv)
    TextView numTv;
    @Bind(R.id.total_money_tv)
    TextView totalMoneyTv;
    @Bind(R.id.name_ll)
    LinearLayout nameLl;
    @Bind(R.id.remark_edt)
    ClearEditText remarkEdt;
    @Bind(R.id.kd_money_tv)
    TextView kdMoneyTv;
    /**
     * Filled from Intent extras in initView. num and id are sent unchanged with the order, and
     * category selects the order type.
     */
    String id = "", num = "", totalMoney = "", img = "", title = "", title1 = "", category = "";
    /**
     * Id of the chosen delivery address. An empty value means none is chosen, and buy_btn refuses
     * to order while it is empty.
     */
    String addressId = "";

    /**
     * Read as double extras with a default of 0. prices is shown as the unit price, and freight is
     * shown only for category "5".
     */
    double prices, money, freight;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mall_actual;
    }

    @Override
    public MallActualPresenter setPresenter() {
        return new MallActualPresenter(this);
    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    /**
     * Runs on the main thread whenever a BusMallActual event is posted, and simply closes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BusMallActual busMallActual) {
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setMallActualView(this);
        titleManager.setTitleTxt("填写订单");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        id = getIntent().getStringExtra("id");
        num = getIntent().getStringExtra("num");
        prices = getIntent().getDoubleExtra("prices", 0);
        money = getIntent().getDoubleExtra("money", 0);
        freight = getIntent().getDoubleExtra("freight", 0);
        totalMoney = getIntent().getStringExtra("totalMoney");
        img = getIntent().getStringExtra("img");
        title = getIntent().getStringExtra("title");
        title1 = getIntent().getStringExtra("title1");
        category = getIntent().getStringExtra("category");
        Glide.with(context).load(img).asBitmap().placeholder(R.mipmap.no_square_banner).into(goodsImg);
        priceTv.setText("￥" + StringUtils.formatDouble(prices));
        numTv.setText(num);
        totalMoneyTv.setText(totalMoney);
        titleTv.setText(title);
        title1Tv.setText(title1);
        // For category "5", the shipping line shows the freight, and the total is replaced by the
        // freight amount, overriding the totalMoney text set above.
        if (!StringUtils.isEmpty(category) && category.equals("5")) {
            kdMoneyTv.setText("普通快递 运费" + StringUtils.formatDouble(freight) + "元");
            totalMoneyTv.setText("￥" + StringUtils.formatDouble(freight));
        }
        // Asks for the default address. The answer arrives in onMallActualData and sets addressId.
        mPresenter.getMallOneAddress(context);
    }

    @OnClick({R.id.address_ll, R.id.buy_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_ll:
                // flag 1 and the current addressId go to the address list. Request code 101 is the
                // one onActivityResult checks for.
                Intent intent = new Intent(context, AddressListActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("addressId", addressId);
                startActivityForResult(intent, 101);
                break;
            case R.id.buy_btn:
                // An address is required first. After that, category "5" places an oil order and
                // anything else a normal mall order, both with the trimmed remark text.
                if (StringUtils.isEmpty(addressId)) {
                    ToastManager.showToast(context, "请选择收货地址");
                } else if (!StringUtils.isEmpty(category) && category.equals("5")) {
                    mPresenter.getMallOilOrder(context, id, num, addressId, remarkEdt.getText().toString().trim());
                } else {
                    mPresenter.getMallOrder(context, id, num, addressId, remarkEdt.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 101 carries a picked address in the extras. An empty id puts the screen back
        // into the "select address" state.
        if (requestCode == 101 && resultCode == 101 && data != null) {
            addressId = data.getExtras().getString("addressId");
            if (!StringUtils.isEmpty(addressId)) {
                selectAddressTv.setVisibility(View.GONE);
                nameLl.setVisibility(View.VISIBLE);
                addressDetailTv.setVisibility(View.VISIBLE);
                nameTv.setText(data.getExtras().getString("name"));
                phoneTv.setText(data.getExtras().getString("phone"));
                addressDetailTv.setText(data.getExtras().getString("address"));
            } else {
                selectAddressTv.setVisibility(View.VISIBLE);
                nameLl.setVisibility(View.GONE);
                addressDetailTv.setVisibility(View.GONE);
            }
        } else if (requestCode == 101 && resultCode == 102 && data != null) {
            int addressSize = data.getIntExtra("addressSize", 0);
            LogUtils.d("------------------------ " + addressSize);
            if (addressSize <= 1) {
                mPresenter.getMallOneAddress(context);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMallActualData(MallOneAddress model) {
        // A missing model, missing address or null name counts as no address. addressId is cleared
        // so the buy button stays blocked.
        if (model == null || model.getHykAddress() == null || model.getHykAddress().getName() == null) {
            addressId = "";
            selectAddressTv.setVisibility(View.VISIBLE);
            nameLl.setVisibility(View.GONE);
            addressDetailTv.setVisibility(View.GONE);
        } else {
            selectAddressTv.setVisibility(View.GONE);
            nameLl.setVisibility(View.VISIBLE);
            addressDetailTv.setVisibility(View.VISIBLE);
            addressId = model.getHykAddress().getId();
            nameTv.setText(model.getHykAddress().getName());
            phoneTv.setText(model.getHykAddress().getPhone());
            addressDetailTv.setText(model.getHykAddress().getAddress());
        }
    }

    @Override
    public void onMallOrderData(MallOrderModel model) {
        // A null model or missing order leaves the screen unchanged, with no toast and no
        // navigation.
        if (model == null || model.getHykMallOrder() == null) {
            return;
        }
        ToastManager.showToast(context, "创建订单成功");
        Map<String, Object> map = new HashMap<>();
        // Only the created order's id is passed on to the checkout screen.
        map.put("id", model.getHykMallOrder().getId());
        UIManager.switcher(context, map, MallActualCheckStandActivity.class);
    }
}
