/*
 * Shows the oil card claim screen and fills its views from three presenter callbacks, which
 * deliver the card list with its rules, the default delivery address and the order result.
 * initView registers this view with the presenter and asks for the address once, while onResume
 * fetches the card list again on every return. The user picks one of up to two cards (oilType) and
 * may choose another address through AddressListActivity under request code 101. buy_btn sends the
 * chosen card id and addressId to the presenter, and a created order opens the checkout screen.
 */
package nj.njah.ljy.mall.view;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.LogUtils;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mall.impl.FreeReceiveOilView;
import nj.njah.ljy.mall.model.FreeReceiveOilModel;
import nj.njah.ljy.mall.model.MallOneAddress;
import nj.njah.ljy.mall.model.MallOrderModel;
import nj.njah.ljy.mall.presenter.FreeReceiveOilPresenter;
import nj.njah.ljy.mine.view.AddressListActivity;
import nj.njah.ljy.widget.ListViewForScrollView;

//领取免费油卡页面

public class FreeReceiveOilActivity extends BasePresenterActivity<FreeReceiveOilPresenter> implements FreeReceiveOilView {

    @Bind(R.id.sh_rl)
    RelativeLayout shRl;
    @Bind(R.id.sy_rl)
    RelativeLayout syRl;
    @Bind(R.id.sh_check_img)
    ImageView shCheckImg;
    @Bind(R.id.sy_check_img)
    ImageView syCheckImg;
    @Bind(R.id.select_address_tv)
    TextView selectAddressTv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.name_ll)
    LinearLayout nameLl;
    @Bind(R.id.address_detail_tv)
    TextView addressDetailTv;
    @Bind(R.id.lv)
    ListViewForScrollView lv;
    @Bind(R.id.oil_name_tv)
    TextView oilNameTv;
    @Bind(R.id.oil_inventory_tv)
    TextView oilInventoryTv;
    @Bind(R.id.oil_name1_tv)
    TextView oilName1Tv;
    @Bind(R.id.oil_inventory1_tv)
    TextView oilInventory1Tv;
    @Bind(R.id.oil_type_img)
    ImageView oilTypeImg;
    @Bind(R.id.oil_type_img1)
    ImageView oilTypeImg1;

    /**
     * Empty means no delivery address, and buy_btn refuses to order then. It is filled by
     * onMallActualData or by a result from the address list, and cleared when the default address
     * comes back without a name.
     */
    String addressId="";
    /**
     * Kept only from a response with at least one card, so a later empty response leaves the
     * previous list in place for ordering.
     */
    FreeReceiveOilModel model;
    private int oilType=0;//0：第一个油卡，1：第二个油卡
    ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_free_receive_oil;
    }

    @Override
    public FreeReceiveOilPresenter setPresenter() {
        return new FreeReceiveOilPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this screen for the presenter's callbacks; the address request below reports
        // back through onMallActualData.
        mPresenter.setFreeReceiveOilView(this);
        titleManager.setTitleTxt("油卡领取");
        titleManager.setLeftLayout(0,R.mipmap.back_left_img);

        // Marks the first card as chosen at start, matching the initial oilType of 0.
        shCheckImg.setBackgroundResource(R.mipmap.free_oil_check_img);

        mPresenter.getMallOneAddress(context);

        lv.setFocusable(false);//取消默认聚焦
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the address list, so the names and stock
        // shown are refreshed each time.
        mPresenter.getFreeReceiveOil(context);
    }

    @OnClick({R.id.sy_rl, R.id.sh_rl, R.id.address_ll,R.id.buy_btn})
    public void onViewClicked(View view) {
        // All four clickable views share this handler, and onGetFreeReceiveOilData also calls it
        // with shRl to force the first card.
        switch (view.getId()) {
            case R.id.sy_rl:
                // oilType 1 makes the order use entry 1 of the card list. This row is hidden, and
                // the first card chosen again, when only one card comes back.
                oilType=1;
                shRl.setBackgroundResource(R.mipmap.free_oil_uncheck_bg);
                syRl.setBackgroundResource(R.mipmap.free_oil_check_bg);

                shCheckImg.setBackgroundResource(R.mipmap.trans_bg);
                syCheckImg.setBackgroundResource(R.mipmap.free_oil_check_img);

                break;
            case R.id.sh_rl:
                // Mirror of the sy_rl case: card 0 is chosen, and its row and check image are
                // highlighted.
                oilType=0;
                shRl.setBackgroundResource(R.mipmap.free_oil_check_bg);
                syRl.setBackgroundResource(R.mipmap.free_oil_uncheck_bg);

                shCheckImg.setBackgroundResource(R.mipmap.free_oil_check_img);
                syCheckImg.setBackgroundResource(R.mipmap.trans_bg);

                break;
            case R.id.address_ll: //选择地址
                // Opens the address list with flag 1 and the current addressId; the answer arrives
                // in onActivityResult under request code 101.
                Intent intent=new Intent(context,AddressListActivity.class);
                intent.putExtra("flag",1);
                intent.putExtra("addressId",addressId);
                startActivityForResult(intent,101);
                break;
            case R.id.buy_btn:
                //创建订单
                if(StringUtils.isEmpty(addressId)) {
                    ToastManager.showToast(context, "请选择收货地址");
                    return;
                }


                // With no card data a tap does nothing. For example, two cards with oilType 1
                // order entry 1's id. With one card, oilType is reset to 0 on load, so index 1 is
                // not read.
                if(model!=null&&model.getData()!=null&&model.getData().size()>0){
                    mPresenter.getMallOilOrder(context,oilType==0?model.getData().get(0).getId()
                            :model.getData().get(1).getId()
                            ,"1",
                            addressId,
                            "");
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 101 carries a chosen address in its extras. An empty addressId there shows
        // the select prompt and hides the name, phone and address views.
        if(requestCode==101&&resultCode==101&&data!=null){
            addressId=data.getExtras().getString("addressId");

            if(!StringUtils.isEmpty(addressId)) {
                selectAddressTv.setVisibility(View.GONE);
                nameLl.setVisibility(View.VISIBLE);
                addressDetailTv.setVisibility(View.VISIBLE);
                nameTv.setText(data.getExtras().getString("name"));
                phoneTv.setText(data.getExtras().getString("phone"));
                addressDetailTv.setText(data.getExtras().getString("address"));
            }else{
                selectAddressTv.setVisibility(View.VISIBLE);
                nameLl.setVisibility(View.GONE);
                addressDetailTv.setVisibility(View.GONE);
            }

        }else if(requestCode==101&&resultCode==102&&data!=null){
            // Result code 102 reports how many addresses the list holds. At 0 or 1 the default
            // address is fetched again, and if none comes back onMallActualData clears addressId
            // and shows the prompt.
            int addressSize=data.getIntExtra("addressSize",0);
            LogUtils.d("------------------------ "+addressSize);
            if(addressSize<=1){
                //重新加载地址
                mPresenter.getMallOneAddress(context);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //获取免费领取的油卡数据 回调
    @Override
    public void onGetFreeReceiveOilData(FreeReceiveOilModel model) {

        // Rules feed the list through a plain ArrayAdapter that puts each string in rule_tv of the
        // row layout. With no rules, the previous adapter stays.
        if(model!=null&&model.getRule()!=null&&model.getRule().size()>0){
            adapter=new ArrayAdapter<>(this,R.layout.activity_free_oil_rule_item,R.id.rule_tv,model.getRule());
            lv.setAdapter(adapter);
        }

        // The model argument shadows the field, and the field is set only inside this check.
        if(model!=null&&model.getData()!=null&&model.getData().size()>0){
            this.model=model;

            // With a single card, the second option is hidden and the first chosen. Only entries 0
            // and 1 are ever shown or ordered.
            if(model.getData().size()==1){//只有一种油卡
                onViewClicked(shRl);
                oilNameTv.setText(model.getData().get(0).getGoodsName());
                oilInventoryTv.setText("剩余库存："+model.getData().get(0).getStock());

                syRl.setVisibility(View.GONE);
                // The icon depends only on the card name: a name containing 石油 gets the sy icon,
                // and any other name gets the sh icon.
                oilTypeImg.setBackgroundResource(model.getData().get(0).getGoodsName().contains("石油")?R.mipmap.free_oil_sy_icon:
                        R.mipmap.free_oil_sh_icon);
            }else{
                // With two or more cards, entries 0 and 1 fill the two rows and the current
                // selection is kept.
                syRl.setVisibility(View.VISIBLE);
                oilNameTv.setText(model.getData().get(0).getGoodsName());
                oilInventoryTv.setText("剩余库存："+model.getData().get(0).getStock());

                oilName1Tv.setText(model.getData().get(1).getGoodsName());
                oilInventory1Tv.setText("剩余库存："+model.getData().get(1).getStock());

                oilTypeImg.setBackgroundResource(model.getData().get(0).getGoodsName().contains("石油")?R.mipmap.free_oil_sy_icon:
                        R.mipmap.free_oil_sh_icon);
                oilTypeImg1.setBackgroundResource(model.getData().get(1).getGoodsName().contains("石油")?R.mipmap.free_oil_sy_icon:
                        R.mipmap.free_oil_sh_icon);

            }
        }
    }

    //获取实体地址 回调
    @Override
    public void onMallActualData(MallOneAddress model) {
        // An address counts as present only when its name is non-null. Otherwise addressId is
        // reset, so an old value cannot be ordered with.
        if(model!=null&&model.getHykAddress()!=null&&model.getHykAddress().getName()!=null){
            selectAddressTv.setVisibility(View.GONE);
            nameLl.setVisibility(View.VISIBLE);
            addressDetailTv.setVisibility(View.VISIBLE);
            addressId=model.getHykAddress().getId();
            nameTv.setText(model.getHykAddress().getName());
            phoneTv.setText(model.getHykAddress().getPhone());
            addressDetailTv.setText(model.getHykAddress().getAddress());
        }else{
            addressId="";
            selectAddressTv.setVisibility(View.VISIBLE);
            nameLl.setVisibility(View.GONE);
            addressDetailTv.setVisibility(View.GONE);
        }
    }

    //油卡领取-创建实体订单 回调
    @Override
    public void onMallOrderData(MallOrderModel model) {
        // A non-null order is the success signal; on null nothing is shown and the screen stays.
        if(model!=null&&model.getHykMallOrder()!=null){
            ToastManager.showToast(context, "创建订单成功");

            //跳转支付页面并传递id信息
            Map<String, Object> values=new HashMap<>();
            // The checkout screen receives the order id under the key id through
            // UIManager.switcher.
            values.put("id",model.getHykMallOrder().getId());

            UIManager.switcher(context,values,MallActualCheckStandActivity.class);
        }
    }

}
