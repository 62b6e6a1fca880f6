/*
 * Bottom tab bar of four tabs, each a container with an icon and a label. The XML constructor
 * inflates the layout and binds the views. setIndicator moves the highlight from the tab in the
 * static mCurIndicator to a new one. A container click, or clickBottomLy simulating one, first
 * notifies OnIndicateListener and then moves the highlight; the fourth tab first checks login
 * through FragmentIndicatorInterface. Set OnIndicateListener before the first click, and
 * FragmentIndicatorInterface before a click on the fourth tab.
 */
package nj.njah.ljy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import nj.njah.ljy.R;

/**
 * 底部
 */
public class FragmentIndicator extends LinearLayout {
    private Context context;
    /**
     * Index of the tab treated as selected when a new bar is built.
     */
    private int mDefaultIndicator = 0;
    /**
     * Static, so every FragmentIndicator shares one selection index, and constructing a new bar
     * resets it for all of them.
     */
    public static int mCurIndicator;
    private OnIndicateListener mOnIndicateListener;

    @Bind(R.id.bottomLy1)
    LinearLayout ly1;
    @Bind(R.id.bottomImg1)
    ImageView img1;
    @Bind(R.id.bottomText1)
    TextView textView1;
    @Bind(R.id.bottomLy2)
    LinearLayout ly2;
    @Bind(R.id.bottomImg2)
    ImageView img2;
    @Bind(R.id.bottomText2)
    TextView textView2;
    @Bind(R.id.bottomLy3)
    LinearLayout ly3;
    @Bind(R.id.bottomImg3)
    ImageView img3;
    @Bind(R.id.bottomText3)
    TextView textView3;
    @Bind(R.id.bottomLy4)
    LinearLayout ly4;
    @Bind(R.id.bottomImg4)
    ImageView img4;
    @Bind(R.id.bottomText4)
    TextView textView4;

    /**
     * Neither inflates the layout nor binds views, and being private it is never used from
     * outside, so instances come from the XML constructor.
     */
    private FragmentIndicator(Context context) {
        super(context);
        this.context = context;
    }

    public FragmentIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this LinearLayout puts the tab views inside it, which must happen before
        // ButterKnife.bind looks them up by id.
        inflater.inflate(R.layout.bottom_tab_view, this, true);
        // Layout preview tools report edit mode, and then binding and the index reset are skipped.
        // Only the index is reset, not the icons, so the shown state comes from the layout until
        // setIndicator runs.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            mCurIndicator = mDefaultIndicator;
        }

    }

    private FragmentIndicatorInterface indicatorInterface;

    /**
     * 底部菜单接口(尤其是点击进入会员）
     */
    public interface FragmentIndicatorInterface {
        boolean hasLogin();

        void goLogin();
    }

    public void setFragmentIndicatorInterface(FragmentIndicatorInterface indicatorInterface) {
        this.indicatorInterface = indicatorInterface;
    }

    //根据点击的来进行颜色状态切换
    public void setIndicator(int which) {
        // Reverts the tab recorded in mCurIndicator, then checks the requested one. Example:
        // current 1, which 3 turns tab 2 to its unchecked icon and colour, tab 4 to checked, and
        // stores 3.
        switch (mCurIndicator) {
            case 0:
                img1.setImageResource(R.mipmap.home_un_check);
                textView1.setTextColor(getResources().getColor(R.color.home_un_check));
                break;
            case 1:
                img2.setImageResource(R.mipmap.mall_un_check);
                textView2.setTextColor(getResources().getColor(R.color.home_un_check));
                break;
            case 2:
                img3.setImageResource(R.mipmap.home_find_un_check);
                textView3.setTextColor(getResources().getColor(R.color.home_un_check));
                break;
            case 3:
                img4.setImageResource(R.mipmap.home_mine_un_check);
                textView4.setTextColor(getResources().getColor(R.color.home_un_check));
                break;
            default:
                break;
        }

        switch (which) {
            case 0:
                img1.setImageResource(R.mipmap.home_check);
                textView1.setTextColor(getResources().getColor(R.color.home_check));
                break;
            case 1:
                img2.setImageResource(R.mipmap.mall_check);
                textView2.setTextColor(getResources().getColor(R.color.home_check));
                break;
            case 2:
                img3.setImageResource(R.mipmap.home_find_check);
                textView3.setTextColor(getResources().getColor(R.color.home_check));
                break;
            case 3:
                img4.setImageResource(R.mipmap.home_mine_check);
                textView4.setTextColor(getResources().getColor(R.color.home_check));
                break;
            default:
                break;
        }
        // Stored even when which is outside 0 to 3; then both switches fall to default and no tab
        // shows as checked.
        mCurIndicator = which;
    }

    public void setOnIndicateListener(OnIndicateListener listener) {
        mOnIndicateListener = listener;
    }

    public interface OnIndicateListener {
        public void onIndicate(View v, int which);
    }

    /**
     * A click on the tab already selected does nothing. The listener runs before setIndicator, so
     * during the callback mCurIndicator still holds the previous tab.
     */
    @OnClick({R.id.bottomLy1, R.id.bottomLy2, R.id.bottomLy3, R.id.bottomLy4})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottomLy1:
                if (mCurIndicator != 0) {
                    mOnIndicateListener.onIndicate(v, 0);
                    setIndicator(0);
                }
                break;
            case R.id.bottomLy2:
                if (mCurIndicator != 1) {
                    mOnIndicateListener.onIndicate(v, 1);
                    setIndicator(1);
                }
                break;
            case R.id.bottomLy3:
                if (mCurIndicator != 2) {
                    mOnIndicateListener.onIndicate(v, 2);
                    setIndicator(2);
                }
                break;
            case R.id.bottomLy4:
                if (mCurIndicator != 3) {
                    // When not logged in, only goLogin runs and mCurIndicator is unchanged, so the
                    // previous tab stays highlighted.
                    if (indicatorInterface.hasLogin()) {
                        mOnIndicateListener.onIndicate(v, 3);
                        setIndicator(3);
                    } else {
                        indicatorInterface.goLogin();
                    }
                }
                break;
        }
    }

    /**
     * 点击人为触发
     */
    public void clickBottomLy(int flag) {
        // performClick runs the container's click listener, so this follows the same path as a
        // tap, with the same-tab and login checks. Flags outside 0 to 3 are ignored.
        switch (flag) {
            case 0:
                ly1.performClick();
                break;
            case 1:
                ly2.performClick();
                break;
            case 2:
                ly3.performClick();
                break;
            case 3:
                ly4.performClick();
                break;
            default:
                break;
        }
    }
}
