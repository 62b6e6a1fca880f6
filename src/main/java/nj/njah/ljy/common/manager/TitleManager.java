/*
 * Fills a shared title bar for one activity. Every setter goes through findViews, which caches the
 * views once the title text view is found; until then each setter returns without effect. The
 * right area gets a single click handler at lookup that forwards to whatever rightLayoutListener
 * holds at click time, so the listener may be set before or after the views exist. Text and image
 * slots are hidden when given null, an empty string or resource 0.
 */
package nj.njah.ljy.common.manager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nj.njah.ljy.R;

/**
 * Fills the title bar (layout common_title) of an activity. The views are looked up on first use,
 * so it also works after the activity sets its content itself; without a title bar it does nothing.
 */
public class TitleManager {

    private final Activity activity;

    private LinearLayout leftLl;
    private ImageView leftImg;
    private TextView leftTv;
    private TextView titleTv;
    private LinearLayout rightLl;
    private TextView rightTv;
    private ImageView rightImg;

    private RightLayoutListener rightLayoutListener;

    public TitleManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * titleTv doubles as the flag that lookup succeeded; if it is missing nothing else is looked
     * up and the lookup is retried on the next call. Once found, the views are never looked up
     * again, so they stay those of the content present at that time.
     */
    private boolean findViews() {
        if (titleTv == null) {
            titleTv = (TextView) activity.findViewById(R.id.common_title_tv);
            if (titleTv == null) {
                return false;
            }
            leftLl = (LinearLayout) activity.findViewById(R.id.common_back_ll);
            leftImg = (ImageView) activity.findViewById(R.id.common_back_img);
            leftTv = (TextView) activity.findViewById(R.id.common_back_tv);
            rightLl = (LinearLayout) activity.findViewById(R.id.common_right_ll);
            rightTv = (TextView) activity.findViewById(R.id.common_right_tv);
            rightImg = (ImageView) activity.findViewById(R.id.common_right_img);
            // Reads the field on each click rather than capturing a listener, which is what lets
            // setRightLayoutListener work without the views.
            rightLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightLayoutListener != null) {
                        rightLayoutListener.rightOnListener();
                    }
                }
            });
        }
        return true;
    }

    public void setTitleTxt(String title) {
        if (findViews()) {
            titleTv.setText(title);
        }
    }

    public void setLeftLayout(int txtRes, int imgRes) {
        setLeftLayout(txtRes, imgRes, null);
    }

    /**
     * Without a listener the left area finishes the activity.
     */
    public void setLeftLayout(int txtRes, int imgRes, View.OnClickListener listener) {
        if (!findViews()) {
            return;
        }
        // A txtRes of 0 hides the text; any other value must be a real string id or getString
        // throws.
        setText(leftTv, txtRes == 0 ? null : activity.getString(txtRes));
        setImage(leftImg, imgRes);
        if (listener != null) {
            leftLl.setOnClickListener(listener);
        } else {
            // Each call replaces the previous handler, so the last call decides what the left area
            // does.
            leftLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    public void setRightLayout(String txt, int imgRes, RightLayoutListener listener) {
        if (!findViews()) {
            return;
        }
        setText(rightTv, txt);
        setImage(rightImg, imgRes);
        rightLayoutListener = listener;
    }

    public void setRightLayout(int txtRes, int imgRes, RightLayoutListener listener) {
        // 0 becomes null, which setText turns into a hidden text view.
        setRightLayout(txtRes == 0 ? null : activity.getString(txtRes), imgRes, listener);
    }

    public void setRightTxt(int strRes) {
        if (findViews()) {
            // Unlike setRightLayout, 0 is not treated as hide here; strRes must be a real string
            // id.
            setText(rightTv, activity.getString(strRes));
        }
    }

    public void setRightColorTxt(int colorRes) {
        if (findViews()) {
            rightTv.setTextColor(activity.getResources().getColor(colorRes));
        }
    }

    public void setRightImg(int imgRes) {
        if (findViews()) {
            setImage(rightImg, imgRes);
        }
    }

    public void setRightLayoutListener(RightLayoutListener listener) {
        // Needs no views, so it can be called before the title bar exists.
        rightLayoutListener = listener;
    }

    private void setText(TextView tv, String txt) {
        // Example: "" and null both hide the view; "Save" shows it with that text.
        if (txt == null || txt.length() == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(txt);
            tv.setVisibility(View.VISIBLE);
        }
    }

    private void setImage(ImageView img, int imgRes) {
        // Resource 0 hides the image; any other id is shown and made visible.
        if (imgRes == 0) {
            img.setVisibility(View.GONE);
        } else {
            img.setImageResource(imgRes);
            img.setVisibility(View.VISIBLE);
        }
    }

    public interface RightLayoutListener {
        void rightOnListener();
    }
}
