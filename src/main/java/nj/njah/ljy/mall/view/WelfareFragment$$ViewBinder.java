/*
 * Binds WelfareFragment's layout views to its fields and sends taps on five views to the
 * fragment's single onClick method. bind looks up each id in the source view, stores seven of them
 * in the fragment's fields, and attaches a listener where a click handler is declared. unbind
 * later clears those seven fields.
 */
package nj.njah.ljy.mall.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import nj.njah.ljy.R;

/**
 * ButterKnife ViewBinder for WelfareFragment; bind and unbind both work on the fragment's
 * package-private fields, so this class must stay in the same package.
 */
public class WelfareFragment$$ViewBinder<T extends WelfareFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup, so each listener is attached to the view
    // found just before it.
    View view;
    // findRequiredView fails when the id is absent from the source view, and the description
    // string names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.mall_refresh, "field 'mallRefresh'");
    target.mallRefresh = finder.castView(view, R.id.mall_refresh, "field 'mallRefresh'");
    // A single lookup serves both the field and its click listener, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.xinrenzhuanxiang_img, "field 'xinrenzhuanxiangImg' and method 'onClick'");
    target.xinrenzhuanxiangImg = finder.castView(view, R.id.xinrenzhuanxiang_img, "field 'xinrenzhuanxiangImg'");
    // DebouncingOnClickListener filters rapid repeated taps before doClick forwards the view to
    // the fragment, so onClick can tell the five targets apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yaoqinghaoyou_img, "field 'yaoqinghaoyouImg' and method 'onClick'");
    target.yaoqinghaoyouImg = finder.castView(view, R.id.yaoqinghaoyou_img, "field 'yaoqinghaoyouImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stuff_mall_img, "field 'stuffMallImg' and method 'onClick'");
    target.stuffMallImg = finder.castView(view, R.id.stuff_mall_img, "field 'stuffMallImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.welfare_ll, "field 'welfareLl'");
    target.welfareLl = finder.castView(view, R.id.welfare_ll, "field 'welfareLl'");
    view = finder.findRequiredView(source, R.id.welfare_rcv, "field 'welfareRcv'");
    target.welfareRcv = finder.castView(view, R.id.welfare_rcv, "field 'welfareRcv'");
    // banner and huodong_more_ll are click targets only, so no field is assigned for them.
    view = finder.findRequiredView(source, R.id.banner, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.huodong_more_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seven bound fields are nulled; the click listeners stay attached to their views.
    target.titleTxt = null;
    target.mallRefresh = null;
    target.xinrenzhuanxiangImg = null;
    target.yaoqinghaoyouImg = null;
    target.stuffMallImg = null;
    target.welfareLl = null;
    target.welfareRcv = null;
  }
}
