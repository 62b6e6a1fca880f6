/*
 * Shows the details of one mall order, found by the "id" extra of the starting intent, without
 * address, remark or courier rows. initView registers the activity with the presenter, keeps the
 * id and requests the order. onMallOrderDetailsData copies each non-null value of
 * model.getMallOrder() into the views and maps the status codes to labels. onGetDataLoading and
 * onNetLoadingFail switch between content, loading view and a retry that sends the same id.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.manager.AppLoadingManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mall.model.MallOrderCheckStandModel;
import nj.njah.ljy.mine.impl.MallOrderDetailsView;
import nj.njah.ljy.mine.presenter.MallOrderDetailsPresenter;

/**商城订单详情
 */
public class MallOrderDetailsActivity extends BasePresenterActivity<MallOrderDetailsPresenter> implements MallOrderDetailsView {
    @Bind(R.id.goods_img)
    ImageView goodsImg;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.total_money_tv)
    TextView totalMoneyTv;
    @Bind(R.id.pay_money_tv)
    TextView payMoneyTv;
    @Bind(R.id.order_no_tv)
    TextView orderNoTv;
    @Bind(R.id.num_tv)
    TextView numTv;
    @Bind(R.id.place_time_tv)
    TextView placeTimeTv;
    @Bind(R.id.pay_time_tv)
    TextView payTimeTv;
    @Bind(R.id.status_tv)
    TextView statusTv;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.pay_way_tv)
    TextView payWayTv;
    /**
     * Kept after initView so that the retry in onNetLoadingFail can send the same order id; it is
     * null if the intent has no "id" extra.
     */
    String id;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mall_order_details;
    }

    @Override
    protected boolean enableLoading() {
        return true;
    }

    @Override
    public MallOrderDetailsPresenter setPresenter() {
        return new MallOrderDetailsPresenter(this);
    }

    /**
     * The activity is registered with the presenter and id is read before the request is sent.
     */
    @Override
    protected void initView() {
        super.initView();
        mPresenter.setMallOrderDetailsView(this);
        titleManager.setTitleTxt("订单详情");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        mPresenter.initLoadingView();
        id = getIntent().getStringExtra("id");

        mPresenter.getMallOrderDetailsInfo(context, id);
    }

    @Override
    public void onMallOrderDetailsData(MallOrderCheckStandModel model) {
        if (model != null && model.getMallOrder() != null) {
            Glide.with(context).load(model.getMallOrder().getImg())
                    .asBitmap().placeholder(R.mipmap.no_square_banner).into(goodsImg);
            if (model.getMallOrder().getGoodsName() != null) {
                nameTv.setText(model.getMallOrder().getGoodsName());
            }
            if (model.getMallOrder().getMoney() != null) {
                totalMoneyTv.setText(model.getMallOrder().getMoney()+"元");
            }
            if (model.getMallOrder().getNum() != null) {
                numTv.setText(model.getMallOrder().getNum());
            }
            if (model.getMallOrder().getMoney() != null) {
                payMoneyTv.setText("￥"+model.getMallOrder().getMoney());
            }
            if (model.getMallOrder().getOrderno() != null) {
                orderNoTv.setText(model.getMallOrder().getOrderno());
            }
            if (model.getMallOrder().getCreateDateStr() != null) {
                placeTimeTv.setText(""+model.getMallOrder().getCreateDateStr());
            }
            // A missing pay date is shown as "--" rather than being skipped.
            if (model.getMallOrder().getPayDateStr() != null) {
                payTimeTv.setText(model.getMallOrder().getPayDateStr());
            } else {
                payTimeTv.setText("--");
            }
            if (!StringUtils.isEmpty(model.getMallOrder().getPayTypeStr())) {
                payWayTv.setText(""+model.getMallOrder().getPayTypeStr());
            }
            // Codes "0" to "4" map to labels, and a null or other code leaves the text unchanged.
            // Unlike the physical-order screen, status "2" sets no default label. With sendStatus
            // "1" it shows "已发货", but a null sendStatus keeps the earlier text while the
            // background still turns green.
            if (model.getMallOrder().getStatus() != null && model.getMallOrder().getStatus().equals("0")) {
                statusTv.setText("待支付");
            } else if (model.getMallOrder().getStatus() != null && model.getMallOrder().getStatus().equals("1")) {
                statusTv.setText("支付中");
            }else if (model.getMallOrder().getStatus() != null && model.getMallOrder().getStatus().equals("2")) {
                if (model.getMallOrder().getSendStatus() !=null && model.getMallOrder().getSendStatus().equals("0")){
                    statusTv.setText("待发货");
                }else if (model.getMallOrder().getSendStatus() !=null && model.getMallOrder().getSendStatus().equals("1")){
                    statusTv.setText("已发货");
                } else if (model.getMallOrder().getSendStatus() !=null && model.getMallOrder().getSendStatus().equals("2")){
                    statusTv.setText("已完成");
                }
                statusTv.setBackgroundResource(R.mipmap.order_status_img_green);
            }else if (model.getMallOrder().getStatus() != null && model.getMallOrder().getStatus().equals("3")) {
                statusTv.setText("订单超时");
            }else if (model.getMallOrder().getStatus() != null && model.getMallOrder().getStatus().equals("4")) {
                statusTv.setText("已失效");
            }
        }
    }

    /**
     * Success shows the scroll view and tells the loading view; failure hides the content and sets
     * the loading view up again.
     */
    @Override
    public void onGetDataLoading(boolean isSuccess) {
        if (isSuccess) {
            sv.setVisibility(View.VISIBLE);
            appLoadingManager.networkSuccess();
        }else {
            sv.setVisibility(View.GONE);
            appLoadingManager.initLoadingView();
        }
    }

    @Override
    public void onNetLoadingFail() {
        appLoadingManager.networkFail(new AppLoadingManager.IOnClickListener() {
            @Override
            public void onConfirm() {
                mPresenter.getMallOrderDetailsInfo(context, id);
            }
        });
    }
}
