package nj.njah.ljy.mine.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * 商城订单列表
 */
public class MallOrderListModel extends BaseModel {

    private List<MallOrderList> list;

    public List<MallOrderList> getList() {
        return list;
    }

    public static class MallOrderList {
        private String id;//订单id
        private String goodsType;//"1"实物商品 其他为虚拟商品
        private String img;
        private String goodsName;
        private String num;
        private String money;
        private String status;//"0"待支付 "1"支付中 "2"已支付 "3"订单超时 "4"已失效
        private String sendStatus;//"0"待发货 "1"已发货 "2"已完成

        public String getId() {
            return id;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getImg() {
            return img;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getNum() {
            return num;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }

        public String getSendStatus() {
            return sendStatus;
        }
    }
}
