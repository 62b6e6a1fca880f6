/*
 * Builds the app's dialogs from four layouts, all created by createDialog with one style and
 * closing on an outside touch unless a method turns that off. Buttons are wired inline or through
 * setClick, which always dismisses before calling the listener, so a listener runs after the
 * dialog is gone and a null one just closes it. getInfoDialog reuses the hint layout with a
 * visible title and left-aligned text, and backs the purchase, service-call and oil-card dialogs.
 * Closing by an outside touch or the back key calls no listener in any of them.
 */
package nj.njah.ljy.common.manager;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import nj.njah.ljy.R;

/**
 * The app's dialogs. The show methods show at once; the get methods return the dialog for the
 * caller to show.
 */
public class DialogManager {

    /**
     * The content view is set here, before any caller looks up ids, so every id a caller looks up
     * must exist in layoutRes or findViewById returns null.
     */
    private static Dialog createDialog(Context context, int layoutRes) {
        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(layoutRes);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 确定 / 取消
     */
    public static void showHintDialog(Context context, String msg, final IOnClickListener listener) {
        // The title view is not touched, so it shows however dialog_hint declares it.
        final Dialog dialog = createDialog(context, R.layout.dialog_hint);
        ((TextView) dialog.findViewById(R.id.dialog_msg_tv)).setText(msg);
        // Dismisses before onConfirm, so the listener may open another dialog without this one
        // still on screen.
        dialog.findViewById(R.id.dialog_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Only this button reaches onCancel; dismissing by an outside touch never calls it.
        dialog.findViewById(R.id.dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.show();
    }

    /**
     * 只有确定
     */
    public static void showSureHintDialog(Context context, String msg, final ISureOnClickListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_hint);
        ((TextView) dialog.findViewById(R.id.dialog_msg_tv)).setText(msg);
        // With cancel hidden and outside touches disabled, the confirm button and the back key are
        // the only ways to close it.
        dialog.findViewById(R.id.dialog_cancel_btn).setVisibility(View.GONE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.dialog_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        dialog.show();
    }

    /**
     * 地图选择
     */
    public static Dialog getAppMapDialog(Context context, View.OnClickListener amapListener, View.OnClickListener baiduListener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_app_map);
        setClick(dialog, R.id.dialog_amap_tv, amapListener);
        setClick(dialog, R.id.dialog_baidu_tv, baiduListener);
        // A null listener makes the cancel button only dismiss.
        setClick(dialog, R.id.dialog_cancel_btn, null);
        return dialog;
    }

    /**
     * 确认购买虚拟商品
     */
    public static Dialog getBuyMallDialog(Context context, String name, String num, String unitPrice, String total, View.OnClickListener listener) {
        // The four values are shown as given, with 元 after the price and the total; nothing is
        // computed, so the caller must pass a total that matches quantity times price.
        String msg = "商品名称：" + name + "\n购买数量：" + num + "\n商品单价：" + unitPrice + "元\n合计金额：" + total + "元";
        return getInfoDialog(context, "确认购买", msg, listener);
    }

    /**
     * 拨打客服电话
     */
    public static Dialog getServiceCallDialog(Context context, View.OnClickListener listener) {
        // The number comes from the call_number string resource; the listener gets the clicked
        // button after the dialog is dismissed.
        Dialog dialog = getInfoDialog(context, "联系客服", "客服电话：" + context.getString(R.string.call_number), listener);
        ((TextView) dialog.findViewById(R.id.dialog_confirm_btn)).setText("呼叫");
        return dialog;
    }

    /**
     * 确认油卡信息; type 1 中石油, 2 中石化
     */
    public static Dialog getAddOilCardDialog(Context context, String name, int type, String cardNo, String phone, View.OnClickListener listener) {
        // Any type other than 1, including 0 or 3, is shown as 中石化.
        String msg = "持卡人：" + name + "\n油卡类型：" + (type == 1 ? "中石油" : "中石化") + "\n油卡卡号：" + cardNo + "\n手机号码：" + phone;
        return getInfoDialog(context, "请确认油卡信息", msg, listener);
    }

    /**
     * 首页弹窗广告
     */
    public static Dialog getHomePopDialog(Context context, String imgUrl, View.OnClickListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_home_pop);
        ImageView img = (ImageView) dialog.findViewById(R.id.dialog_pop_img);
        // The picture loads asynchronously, so the dialog can be shown before it appears.
        Glide.with(context).load(imgUrl).into(img);
        // Tapping the picture dismisses and then runs the listener; the close text only dismisses.
        setClick(dialog, R.id.dialog_pop_img, listener);
        setClick(dialog, R.id.dialog_close_tv, null);
        return dialog;
    }

    /**
     * 加油计划; the caller fills R.id.listView and handles R.id.close_ll
     */
    public static Dialog getAddOilPlanDialog(Context context) {
        return createDialog(context, R.layout.dialog_oil_plan);
    }

    /**
     * Shared by the get dialogs: makes the title visible and left-aligns the multi-line message so
     * the label lines start at one edge.
     */
    private static Dialog getInfoDialog(Context context, String title, String msg, View.OnClickListener listener) {
        Dialog dialog = createDialog(context, R.layout.dialog_hint);
        TextView titleTv = (TextView) dialog.findViewById(R.id.dialog_title_tv);
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        TextView msgTv = (TextView) dialog.findViewById(R.id.dialog_msg_tv);
        msgTv.setText(msg);
        msgTv.setGravity(Gravity.START);
        setClick(dialog, R.id.dialog_confirm_btn, listener);
        setClick(dialog, R.id.dialog_cancel_btn, null);
        return dialog;
    }

    /**
     * Dismisses the dialog, then runs the listener (if any).
     */
    private static void setClick(final Dialog dialog, int id, final View.OnClickListener listener) {
        dialog.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public interface IOnClickListener {
        void onConfirm();

        void onCancel();
    }

    public interface ISureOnClickListener {
        void onConfirm();
    }
}
