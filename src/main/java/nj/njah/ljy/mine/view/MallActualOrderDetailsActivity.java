/*
 * Shows the details of one physical mall order, found by the "id" extra of the starting intent.
 * initView registers the activity with the presenter, keeps that id and requests the order.
 * onMallOrderDetailsData then copies each non-null value of model.getMallOrder() into the bound
 * views, turns the status codes into labels, and, for paid orders, shows a courier row that opens
 * a logistics web page once the order has shipped. onGetDataLoading switches between the scroll
 * view and the loading view, and onNetLoadingFail offers a retry that sends the same id.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.manager.AppLoadingManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.home.view.HtmlNoWebActivity;
import nj.njah.ljy.mall.model.MallOrderCheckStandModel;
import nj.njah.ljy.mine.impl.MallOrderDetailsView;
import nj.njah.ljy.mine.presenter.MallOrderDetailsPresenter;

/**商城实物订单详情
 */
public class MallActualOrderDetailsActivity extends BasePresenterActivity<MallOrderDetailsPresenter> implements MallOrderDetailsView {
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
    @Bind(R.id.remark_ll)
    LinearLayout remarkLl;
    @Bind(R.id.remark_tv)
    TextView remarkTv;
    @Bind(R.id.address_name_tv)
    TextView addressNameTv;
    @Bind(R.id.address_details_tv)
    TextView addressDetailsTv;
    @Bind(R.id.pay_way_tv)
    TextView payWayTv;
    @Bind(R.id.kd_ll)
    LinearLayout kdLl;
    @Bind(R.id.kd_status_tv)
    TextView kdStatusTv;
    @Bind(R.id.kd_status_img)
    ImageView kdStatusImg;
    /**
     * Order id from the intent, kept in a field because the retry in onNetLoadingFail must send it
     * again; it is null when the intent has no "id" extra.
     */
    String id;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mall_actual_order_details;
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
     * The activity is registered with the presenter before the request is made, and id is read
     * before it is sent. A null id is passed on unchanged.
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
    public void onMallOrderDetailsData(final MallOrderCheckStandModel model) {
        if (model != null && model.getMallOrder() != null) {
            // asBitmap loads the image as a still bitmap, and the placeholder is shown until it is
            // ready.
            Glide.with(context).load(model.getMallOrder().getImg())
                    .asBitmap().placeholder(R.mipmap.no_square_banner).into(goodsImg);
            if (model.getMallOrder().getGoodsName() != null) {
                nameTv.setText(model.getMallOrder().getGoodsName());
            }
            // Each null check leaves the view's current text in place. For example, money "12.5"
            // gives "12.5元" here and "￥12.5" in payMoneyTv below.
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
            // Unlike the other fields, a missing pay date is shown explicitly as "--".
            if (model.getMallOrder().getPayDateStr() != null) {
                payTimeTv.setText(model.getMallOrder().getPayDateStr());
            } else {
                payTimeTv.setText("--");
            }
            if (!StringUtils.isEmpty(model.getMallOrder().getPayTypeStr())) {
                payWayTv.setText(""+model.getMallOrder().getPayTypeStr());
            }
            // Status "0", "1", "3" and "4" each map to a fixed label; a null or any other code
            // leaves the text unchanged. For "2" the text is first "已支付", and sendStatus "0", "1"
            // or "2" then replaces it. For example, sendStatus "1" shows "已发货", while a null
            // sendStatus keeps "已支付". Only status "2" sets the green background, and the other
            // branches do not reset it.
            if (model.getMallOrder().getStatus() != null && model.getMallOrder().getStatus().equals("0")) {
                statusTv.setText("待支付");
            } else if (model.getMallOrder().getStatus() != null && model.getMallOrder().getStatus().equals("1")) {
                statusTv.setText("支付中");
            }else if (model.getMallOrder().getStatus() != null && model.getMallOrder().getStatus().equals("2")) {
                statusTv.setText("已支付");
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
            // The remark row is shown and filled only when StringUtils.isEmpty returns false for
            // the remark; otherwise it is removed from the layout with GONE.
            if (!StringUtils.isEmpty(model.getMallOrder().getRemark())){
                remarkLl.setVisibility(View.VISIBLE);
                remarkTv.setText(model.getMallOrder().getRemark());
            }else {
                remarkLl.setVisibility(View.GONE);
            }
            // Both name and phone must be non-null, and they are joined with four spaces, so "A"
            // and "B" give "A    B". If either is null, the text is left as it was.
            if (model.getMallOrder().getAddressName() !=null && model.getMallOrder().getAddressPhone() != null){
                addressNameTv.setText(model.getMallOrder().getAddressName()+"    "+model.getMallOrder().getAddressPhone());
            }
            if (model.getMallOrder().getAddress() !=null){
                addressDetailsTv.setText(model.getMallOrder().getAddress());
            }
            // The courier row appears only for status "2". sendStatus "1" or "2" makes it
            // clickable and shows the arrow image. Any other sendStatus, including null, shows
            // "待发货", hides the image and sets no listener.
            if (model.getMallOrder().getStatus() !=null && model.getMallOrder().getStatus().equals("2")){
                kdLl.setVisibility(View.VISIBLE);
                if (model.getMallOrder().getSendStatus() !=null && (model.getMallOrder().getSendStatus().equals("1") || model.getMallOrder().getSendStatus().equals("2"))){
                    kdStatusTv.setText("最新一条物流信息");
                    kdStatusImg.setVisibility(View.VISIBLE);
                    kdLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String typeStr = "";
                            try {
                                // The courier label is URL-encoded twice, so a space becomes "+"
                                // and then "%2B". The page must decode it twice to read it. The
                                // JVM always supports UTF-8, so this catch is not reached in
                                // practice. A missing label is sent as an empty typeStr.
                                if (model.getMallOrder().getWltypeStr() != null) {
                                    typeStr = URLEncoder.encode(URLEncoder.encode(model.getMallOrder().getWltypeStr(),"UTF-8"),"UTF-8");
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // Only typeStr is encoded. id, orderno and type are concatenated as
                            // they are, and a null one becomes the text "null". For example,
                            // postid "P1", orderno "N1" and wltype "3" give COURIER_INFO +
                            // "?id=P1&orderno=N1&type=3&typeStr=" followed by the encoded label.
                            Map<String, Object> map = new HashMap<>();
                            map.put("title", "物流信息");
                            map.put("htmlUrl", UrlConfig.COURIER_INFO+"?id=" +model.getMallOrder().getPostid()+"&orderno=" +model.getMallOrder().getOrderno() +"&type=" +model.getMallOrder().getWltype() +"&typeStr=" +typeStr);
                            UIManager.switcher(context, map, HtmlNoWebActivity.class);
                        }
                    });
                }else {
                    kdStatusTv.setText("待发货");
                    kdStatusImg.setVisibility(View.GONE);
                }
            }else {
                kdLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On success the scroll view is shown and the loading view is told of the success. On failure
     * the content is hidden and the loading view is set up again.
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

    /**
     * The retry sends the id field again, so it relies on initView having set it.
     */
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
