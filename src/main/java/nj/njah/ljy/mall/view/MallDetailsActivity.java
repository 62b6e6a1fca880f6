/*
 * Shows one shop item and lets the user pick a quantity and buy it. initView reads the "id" extra
 * and asks the presenter for details. onMallDetailsData keeps the model and fills the image, the
 * texts and two WebViews with HTML. A bottom dialog picks the quantity and writes it into
 * buyNumTv. The buy button checks login, stock and quantity, then either opens MallActualActivity
 * with an order map (goodsType "1") or confirms and asks the presenter to create an order.
 * onMallOrderData opens the checkout screen and marks the details for reload. A BusMallOrder event
 * closes the screen.
 */
package nj.njah.ljy.mall.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.ServiceConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.eventbus.BusMallOrder;
import nj.njah.ljy.common.manager.DialogManager;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.LogUtils;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.common.utils.Utils;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.mall.impl.MallDetailsView;
import nj.njah.ljy.mall.model.MallDetailsModel;
import nj.njah.ljy.mall.model.MallOrderModel;
import nj.njah.ljy.mall.presenter.MallDetailsPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城详情
 */

public class MallDetailsActivity extends BasePresenterActivity<MallDetailsPresenter> implements MallDetailsView {
    @Bind(R.id.goods_img)
    ImageView                                    goodsImg;
    @Bind(R.id.name_tv)
    TextView                                     nameTv;
    @Bind(R.id.name1_tv)
    TextView                                     name1Tv;
    @Bind(R.id.price_tv)
    TextView                                     priceTv;
    @Bind(R.id.introduce_web)
    WebView                                      introduceWeb;
    @Bind(R.id.buy_web)
    WebView                                      buyWeb;
    @Bind(R.id.buy_num_tv)
    TextView                                     buyNumTv;
    /**
     * Stays null until the first details response that has a goods object; each click path checks
     * it before use.
     */
    MallDetailsModel model;
    /**
     * Taken from the intent extra "id" and reused for reloading the details and for creating the
     * order.
     */
    String                                 id;
    /**
     * Holds the latest quantity dialog so it can be dismissed before a new one is built.
     */
    Dialog                                 dialog;

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    /**
     * Any BusMallOrder posted closes this screen. ThreadMode.MAIN delivers the event on the main
     * thread, where finish may be called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BusMallOrder busMallOrder) {
        finish();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mall_details;
    }

    @Override
    public MallDetailsPresenter setPresenter() {
        return new MallDetailsPresenter(context);
    }

    @Override
    protected void initView() {
        super.initView();
        // The view is attached before the first request so the result callback has a target.
        mPresenter.setMallDetailsView(this);
        titleManager.setTitleTxt("商品详情");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        id = getIntent().getStringExtra("id");
        mPresenter.getMallDetails(context, id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set in onMallOrderData and cleared here first, so the details reload once
        // after each created order.
        if (isOnResumeUpdate) {
            isOnResumeUpdate = false;
            mPresenter.getMallDetails(context, id);
        }
    }

    @OnClick({R.id.buy_btn, R.id.select_num_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buy_btn:
                // The whole buy path is skipped when Utils.isFastClick() returns true.
                if (!Utils.isFastClick()) {
                    // The checks run in order: login, then stock, then empty quantity, then a
                    // quantity that is not a positive number; the first one that fails shows its
                    // message and stops.
                    if (!BaseApplication.getInstance().isLogin()) {
                        DialogManager.showHintDialog(context, "请先登录",
                                new DialogManager.IOnClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        UIManager.switcher(context, LoginActivity.class);
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    } else if (model != null && model.getHykMallGoods() != null && model.getHykMallGoods().getStock() <= 0) {//库存不足
                        // A stock of zero or less blocks buying. If the model has not loaded yet,
                        // this check is passed over.
                        ToastManager.showToast(context, "库存不足");
                    } else if (StringUtils.isEmpty(buyNumTv.getText().toString())) {
                        ToastManager.showToast(context, "请添加购买数量");
                    } else {
                        try {
                            // For example, "abc" throws NumberFormatException and "0" parses to 0.
                            // Both show the same toast and break out of the switch before any
                            // order step.
                            if (Integer.parseInt(buyNumTv.getText().toString()) <= 0) {
                                ToastManager.showToast(context, "购买数量不正确");
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastManager.showToast(context, "购买数量不正确");
                            break;
                        }
                        // goodsType "1" goes to the physical-goods form. Any other value,
                        // including null, takes the virtual-goods path.
                        if (model != null && model.getHykMallGoods().getGoodsType() != null &&
                                model.getHykMallGoods().getGoodsType().equals("1")) {//如果是实体商品
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", model.getHykMallGoods().getId());
                            map.put("num", buyNumTv.getText().toString());
                            map.put("prices", model.getHykMallGoods().getPrices());
                            map.put("money", model.getHykMallGoods().getMoney());
                            // The total is the quantity times the unit price, so 3 × 12.5 gives
                            // 37.5 before formatting.
                            map.put("totalMoney", StringUtils.formatDouble(totalMoney()));
                            map.put("img", model.getHykMallGoods().getImg());
                            map.put("title", model.getHykMallGoods().getGoodsName());
                            map.put("title1", model.getHykMallGoods().getGoodsTitle());
                            map.put("category", model.getHykMallGoods().getCategory());
                            map.put("freight", model.getHykMallGoods().getFreight());
                            UIManager.switcher(context, map, MallActualActivity.class);
                        } else {//如果虚拟商品
                            if (model != null && model.getHykMallGoods() != null) {
                                // The confirm dialog shows name, quantity, unit price and total.
                                // Its click creates the order using the quantity text as it reads
                                // at the moment of that click.
                                DialogManager.getBuyMallDialog(context,
                                        model.getHykMallGoods().getGoodsName(),
                                        buyNumTv.getText().toString(),
                                        StringUtils.formatDouble(model.getHykMallGoods().getPrices()),
                                        StringUtils.formatDouble(totalMoney()),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mPresenter.getMallOrder(context, id, buyNumTv.getText().toString());
                                            }
                                        }).show();
                            }
                        }
                    }
                }
                break;
            case R.id.select_num_ll:
                if (model != null && model.getHykMallGoods() != null) {
                    // Any earlier dialog is dismissed first, so only one quantity dialog is open
                    // at a time.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // Stock is passed as the upper bound for the plus button.
                    dialog = getMallNumDialog(model.getHykMallGoods().getImg(), model.getHykMallGoods().getGoodsName(),
                            StringUtils.formatDouble(model.getHykMallGoods().getPrices()), model.getHykMallGoods().getStock());
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void onMallDetailsData(MallDetailsModel data) {
        // A response with no goods object is ignored, and any model loaded earlier is kept.
        if (data != null && data.getHykMallGoods() != null) {
            this.model = data;

            Glide.with(context).load(data.getHykMallGoods().getImg()).asBitmap().placeholder(R.mipmap.no_square_details_banner).into(goodsImg);
            if (data.getHykMallGoods().getGoodsName() != null) {
                nameTv.setText(data.getHykMallGoods().getGoodsName());
            }
            if (data.getHykMallGoods().getGoodsTitle() != null) {
                name1Tv.setText(data.getHykMallGoods().getGoodsTitle());
            }
            priceTv.setText(StringUtils.formatDouble(data.getHykMallGoods().getPrices()));

            LogUtils.d("库存：" + data.getHykMallGoods().getStock() + "件");

            // Each WebView is loaded only when its HTML string is present, otherwise it keeps its
            // earlier content.
            if (data.getHykMallGoods().getIntrocture() != null) {
                setHtmlData(introduceWeb, data.getHykMallGoods().getIntrocture());
            }
            if (data.getHykMallGoods().getMess() != null) {
                setHtmlData(buyWeb, data.getHykMallGoods().getMess());
            }
        }
    }

    @Override
    public void onMallOrderData(MallOrderModel data) {
        if (data != null && data.getHykMallOrder() != null) {
            ToastManager.showToast(context, "创建订单成功");
            // Makes onResume reload the details when the user returns from checkout.
            isOnResumeUpdate = true;
            Map<String, Object> map = new HashMap<>();
            map.put("id", data.getHykMallOrder().getId());
            UIManager.switcher(context, map, MallCheckStandActivity.class);
        }
    }

    /**
     * 计算总金额
     */
    private double totalMoney() {
        // An empty quantity counts as 0 and a missing model as price 0, so the total is then 0.
        // For example, "4" at price 2.5 gives 10.0.
        double number = 0, price = 0;
        if (!StringUtils.isEmpty(buyNumTv.getText().toString())) {
            number = Integer.parseInt(buyNumTv.getText().toString());
        }
        if (model != null && model.getHykMallGoods() != null) {
            price = model.getHykMallGoods().getPrices();
        }
        return number * price;
    }

    /**
     * 设置web的数据
     */
    private void setHtmlData(WebView webView, String htmlStr) {
        // The settings are applied again on every load: wide viewport with overview mode fits the
        // page to the screen, zoom is off, and text is drawn at the largest size.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);//自适应屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setBuiltInZoomControls(false);     //关闭内置缩放工具
        webView.getSettings().setSupportZoom(false);         //是否可以缩放，默认true
        webView.getSettings().setDisplayZoomControls(false); //设置不显示缩放按钮
        webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        // Relative paths in the HTML resolve against ServiceConfig.getRootUrl(). No history URL is
        // given.
        webView.loadDataWithBaseURL(ServiceConfig.getRootUrl(), htmlStr, "text/html", "utf-8", null);
    }

    /**
     * 把图片全部自适应屏幕
     */
    private void imgReset(WebView webView) {
        // Runs a script in the loaded page that gives every img element full width and automatic
        // height, so the images scale to the WebView's width.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  {" +
                "var img = objs[i];       " +
                "img.style.width = '100%';       " +
                "img.style.height = 'auto';   " +
                "}" +
                "})()");
    }

    /**
     * Keeps link navigation inside the same WebView by loading the URL itself and returning true.
     * It runs imgReset after each page finishes loading.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset(view);
        }
    }

    /**
     * Builds the quantity dialog but does not show it. maxNum caps the plus button. The count
     * starts from whatever text the layout puts in input_num_tv.
     */
    public Dialog getMallNumDialog(String img, String name, String money, final int maxNum) {
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        View view = View.inflate(context, R.layout.dialog_num_mall, null);
        ImageView goods_img = (ImageView) view.findViewById(R.id.goods_img);
        TextView goods_name_tv = (TextView) view.findViewById(R.id.goods_name_tv);
        TextView goods_prices_tv = (TextView) view.findViewById(R.id.goods_prices_tv);
        final TextView input_num_tv = (TextView) view.findViewById(R.id.input_num_tv);
        LinearLayout reduce_ll = (LinearLayout) view.findViewById(R.id.reduce_ll);
        LinearLayout add_ll = (LinearLayout) view.findViewById(R.id.add_ll);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Glide.with(context).load(img).placeholder(R.mipmap.no_square_banner).into(goods_img);
        goods_name_tv.setText(name);
        goods_prices_tv.setText("￥" + money);

        // The minus button never goes below 1. When maxNum is zero or less, either button sets the
        // count to "0".
        reduce_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input_num_tv.setText(reduceOrAddNum(false, input_num_tv.getText().toString(), maxNum));
            }
        });

        add_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input_num_tv.setText(reduceOrAddNum(true, input_num_tv.getText().toString(), maxNum));
            }
        });

        view.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button copies the chosen count into buyNumTv. Closing the
                // dialog or touching outside leaves the earlier quantity unchanged.
                buyNumTv.setText(input_num_tv.getText().toString());
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.close_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The layout params get the full screen width, and the dialog is anchored to the bottom of
        // the screen.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getScreenWidth(context); // 设置宽度
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /**
     * 加减数量
     *
     * @param isAdd  true为加，false为减
     * @param numStr 个数
     * @param maxNum 最大数量
     */
    private static String reduceOrAddNum(boolean isAdd, String numStr, int maxNum) {
        // With stock at zero or less the result is always "0". Otherwise an empty string counts as
        // 0. For example, with maxNum 5: adding to "" gives "1", adding to "5" stays "5", reducing
        // "1" stays "1", and reducing "" goes to -1 and is raised to "1".
        if (maxNum <= 0) {
            return "0";
        } else {
            int num = 0;
            if (!StringUtils.isEmpty(numStr)) {
                num = Integer.parseInt(numStr);
            }
            if (isAdd) {//加
                num++;
                if (num > maxNum) {
                    num = maxNum;
                }
            } else {//减
                num--;
                if (num < 1) {
                    num = 1;
                }
            }
            return num + "";
        }
    }

    /**
     * Casts the context to Activity and returns the default display's width in pixels.
     */
    public int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
