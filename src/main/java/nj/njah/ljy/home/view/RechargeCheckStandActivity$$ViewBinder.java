/*
 * Binds every view field of RechargeCheckStandActivity to its view in the given source, using the
 * layout ids its @Bind fields declare, and wires click listeners on six of those views. bind()
 * looks up and casts each view into the matching target field. It attaches a debouncing click
 * listener to the detailsLl, button, kj_ll, combinationLl, zfbLl and wxLl views, and each listener
 * forwards to target.onViewClicked. unbind() later sets the same 29 fields back to null. The
 * layout must already be inflated when bind() runs, because findRequiredView throws when an id is
 * missing.
 */
package nj.njah.ljy.home.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nj.njah.ljy.R;

public class RechargeCheckStandActivity$$ViewBinder<T extends RechargeCheckStandActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The listener steps below attach to whatever view
        // was found last, so each find, cast and setOnClickListener group must stay together in
        // this order.
        View view;
        // The third argument is only a description that Butterknife puts into its error message
        // when the view is missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        // castView returns the generic type inferred from the target field, so a layout view whose
        // class does not match that field fails here rather than later in the activity.
        target.sv = finder.castView(view, R.id.sv, "field 'sv'");
        view = finder.findRequiredView(source, R.id.pay_money_tv, "field 'payMoneyTv'");
        target.payMoneyTv = finder.castView(view, R.id.pay_money_tv, "field 'payMoneyTv'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        // The description names both the field and the handler method because this view receives a
        // field assignment and a click listener.
        view = finder.findRequiredView(source, R.id.details_ll, "field 'detailsLl' and method 'onViewClicked'");
        target.detailsLl = finder.castView(view, R.id.details_ll, "field 'detailsLl'");
        // DebouncingOnClickListener passes a click to doClick only when no other debounced click
        // is pending, so fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The same onViewClicked handles every bound row, and it tells the sources apart
                // by the id of the clicked view passed in here.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.details_open_ll, "field 'detailsOpenLl'");
        target.detailsOpenLl = finder.castView(view, R.id.details_open_ll, "field 'detailsOpenLl'");
        view = finder.findRequiredView(source, R.id.no_tv, "field 'noTv'");
        target.noTv = finder.castView(view, R.id.no_tv, "field 'noTv'");
        view = finder.findRequiredView(source, R.id.order_no_tv, "field 'orderNoTv'");
        target.orderNoTv = finder.castView(view, R.id.order_no_tv, "field 'orderNoTv'");
        view = finder.findRequiredView(source, R.id.packet_tv, "field 'packetTv'");
        target.packetTv = finder.castView(view, R.id.packet_tv, "field 'packetTv'");
        view = finder.findRequiredView(source, R.id.total_money_tv, "field 'totalMoneyTv'");
        target.totalMoneyTv = finder.castView(view, R.id.total_money_tv, "field 'totalMoneyTv'");
        view = finder.findRequiredView(source, R.id.preferential_tv, "field 'preferentialTv'");
        target.preferentialTv = finder.castView(view, R.id.preferential_tv, "field 'preferentialTv'");
        // The pay button goes through the same handler, so the login, timeout and payment-choice
        // checks all live in onViewClicked.
        view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
        target.button = finder.castView(view, R.id.button, "field 'button'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.kj_cut_tv, "field 'kjCutTv'");
        target.kjCutTv = finder.castView(view, R.id.kj_cut_tv, "field 'kjCutTv'");
        // The field name keeps its underscore form (kj_ll), which must match the declaration in
        // the activity exactly.
        view = finder.findRequiredView(source, R.id.kj_ll, "field 'kj_ll' and method 'onViewClicked'");
        target.kj_ll = finder.castView(view, R.id.kj_ll, "field 'kj_ll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.kj_check_img, "field 'kjCheckImg'");
        target.kjCheckImg = finder.castView(view, R.id.kj_check_img, "field 'kjCheckImg'");
        view = finder.findRequiredView(source, R.id.kj_pay_tv, "field 'kjPayTv'");
        target.kjPayTv = finder.castView(view, R.id.kj_pay_tv, "field 'kjPayTv'");
        view = finder.findRequiredView(source, R.id.pay_way_tv, "field 'payWayTv'");
        target.payWayTv = finder.castView(view, R.id.pay_way_tv, "field 'payWayTv'");
        // A click on the combination row reaches the same handler, and there it only changes the
        // selection state without starting a payment.
        view = finder.findRequiredView(source, R.id.combination_ll, "field 'combinationLl' and method 'onViewClicked'");
        target.combinationLl = finder.castView(view, R.id.combination_ll, "field 'combinationLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.combination_pay_tv, "field 'combinationPayTv'");
        target.combinationPayTv = finder.castView(view, R.id.combination_pay_tv, "field 'combinationPayTv'");
        view = finder.findRequiredView(source, R.id.combination_cut_tv, "field 'combinationCutTv'");
        target.combinationCutTv = finder.castView(view, R.id.combination_cut_tv, "field 'combinationCutTv'");
        view = finder.findRequiredView(source, R.id.combination_balance_tv, "field 'combinationBalanceTv'");
        target.combinationBalanceTv = finder.castView(view, R.id.combination_balance_tv, "field 'combinationBalanceTv'");
        view = finder.findRequiredView(source, R.id.balance_pay_tv, "field 'balancePayTv'");
        target.balancePayTv = finder.castView(view, R.id.balance_pay_tv, "field 'balancePayTv'");
        view = finder.findRequiredView(source, R.id.combination_check_img, "field 'combinationCheckImg'");
        target.combinationCheckImg = finder.castView(view, R.id.combination_check_img, "field 'combinationCheckImg'");
        view = finder.findRequiredView(source, R.id.preferential_ll, "field 'preferentialLl'");
        target.preferentialLl = finder.castView(view, R.id.preferential_ll, "field 'preferentialLl'");
        // The Alipay row is clickable so that onViewClicked can switch payType and the check icons
        // to that channel.
        view = finder.findRequiredView(source, R.id.zfb_ll, "field 'zfbLl' and method 'onViewClicked'");
        target.zfbLl = finder.castView(view, R.id.zfb_ll, "field 'zfbLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.zfb_pay_tv, "field 'zfbPayTv'");
        target.zfbPayTv = finder.castView(view, R.id.zfb_pay_tv, "field 'zfbPayTv'");
        view = finder.findRequiredView(source, R.id.zfb_check_img, "field 'zfbCheckImg'");
        target.zfbCheckImg = finder.castView(view, R.id.zfb_check_img, "field 'zfbCheckImg'");
        // The WeChat row is wired the same way as the Alipay row, and it differs only in the id
        // that onViewClicked switches on.
        view = finder.findRequiredView(source, R.id.wx_ll, "field 'wxLl' and method 'onViewClicked'");
        target.wxLl = finder.castView(view, R.id.wx_ll, "field 'wxLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.wx_pay_tv, "field 'wxPayTv'");
        target.wxPayTv = finder.castView(view, R.id.wx_pay_tv, "field 'wxPayTv'");
        view = finder.findRequiredView(source, R.id.wx_check_img, "field 'wxCheckImg'");
        target.wxCheckImg = finder.castView(view, R.id.wx_check_img, "field 'wxCheckImg'");
    }

    @Override
    public void unbind(T target) {
        target.sv = null;
        target.payMoneyTv = null;
        target.timeTv = null;
        target.detailsLl = null;
        target.detailsOpenLl = null;
        target.noTv = null;
        target.orderNoTv = null;
        target.packetTv = null;
        target.totalMoneyTv = null;
        target.preferentialTv = null;
        target.button = null;
        target.kjCutTv = null;
        target.kj_ll = null;
        target.kjCheckImg = null;
        target.kjPayTv = null;
        target.payWayTv = null;
        target.combinationLl = null;
        target.combinationPayTv = null;
        target.combinationCutTv = null;
        target.combinationBalanceTv = null;
        target.balancePayTv = null;
        target.combinationCheckImg = null;
        target.preferentialLl = null;
        target.zfbLl = null;
        target.zfbPayTv = null;
        target.zfbCheckImg = null;
        target.wxLl = null;
        target.wxPayTv = null;
        target.wxCheckImg = null;
    }
}
