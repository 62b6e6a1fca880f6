/*
 * Shows one province's oil prices. initView shows the provinces extra at once and asks the
 * presenter for prices, and onGetOilPriceData later fills the four price rows and may replace the
 * heading with the reply's city.
 */
package nj.njah.ljy.find.view;

import android.widget.TextView;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.find.impl.ToDayOilPriceView;
import nj.njah.ljy.find.model.OilPriceModel;
import nj.njah.ljy.find.presenter.ToDayOilPricePresenter;

/**
 * 功能描述：今日油价. Extra provinces: the province short name whose prices are shown.
 */
public class ToDayOilPriceActivity extends BasePresenterActivity<ToDayOilPricePresenter> implements ToDayOilPriceView {

    TextView provincesTv;
    TextView h0Tv;
    TextView h92Tv;
    TextView h95Tv;
    TextView h98Tv;

    @Override
    public ToDayOilPricePresenter setPresenter() {
        return new ToDayOilPricePresenter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_today_oil_price;
    }

    @Override
    protected void initView() {
        super.initView();
        // The screen is registered as the presenter's view before getOilPrice is called at the end
        // of initView.
        mPresenter.setToDayOilPriceView(this);
        titleManager.setTitleTxt("今日油价");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        provincesTv = (TextView) findViewById(R.id.provinces_tv);
        h0Tv = (TextView) findViewById(R.id.h0_tv);
        h92Tv = (TextView) findViewById(R.id.h92_tv);
        h95Tv = (TextView) findViewById(R.id.h95_tv);
        h98Tv = (TextView) findViewById(R.id.h98_tv);

        String provinces = getIntent().getStringExtra("provinces");
        // Showing the extra straight away keeps the heading filled while the request runs. A
        // missing extra gives null, which TextView shows as empty.
        provincesTv.setText(provinces);
        mPresenter.getOilPrice(context, provinces);
    }

    @Override
    public void onGetOilPriceData(OilPriceModel oilPriceModel) {
        // A null reply or a null price object leaves every view as it was, the heading included.
        if (oilPriceModel != null && oilPriceModel.getHykOilPrice() != null) {
            OilPriceModel.HykOilPrice price = oilPriceModel.getHykOilPrice();
            if (price.getCity() != null) {
                provincesTv.setText(price.getCity());
            }
            // Each price is shown unconverted with a per-litre suffix, so "7.85" becomes
            // "7.85元/L".
            h0Tv.setText(price.getH0() + "元/L");
            h92Tv.setText(price.getH92() + "元/L");
            h95Tv.setText(price.getH95() + "元/L");
            h98Tv.setText(price.getH98() + "元/L");
        }
    }
}
