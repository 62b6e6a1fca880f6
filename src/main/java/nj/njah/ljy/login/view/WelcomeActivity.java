package nj.njah.ljy.login.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.SpUtils;
import nj.njah.ljy.login.impl.WelcomeView;
import nj.njah.ljy.login.model.WelcomeModel;
import nj.njah.ljy.login.presenter.WelcomePresenter;

/**
 * 功能描述：启动页. Shows the opening image from the server, then opens the guide on the first start
 * ("first_enter", written by GuideActivity) or the main screen.
 */
public class WelcomeActivity extends BasePresenterActivity<WelcomePresenter> implements WelcomeView {

    /**
     * Longest wait for the server; a network error calls neither callback.
     */
    private static final long TIMEOUT = 3000;
    /**
     * How long the opening image stays on screen.
     */
    private static final long SHOW_TIME = 2000;
    /**
     * How long the plain start screen stays when there is no opening image.
     */
    private static final long FAIL_TIME = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView welcomeImg;
    private boolean isGone = false;

    private final Runnable goNext = new Runnable() {
        @Override
        public void run() {
            if (isGone || isFinishing()) {
                return;
            }
            isGone = true;
            if (getSharedPreferences(SpUtils.FILE_NAME, MODE_PRIVATE).getBoolean("first_enter", true)) {
                UIManager.switcher(context, GuideActivity.class);
            } else {
                UIManager.switcher(context, MainActivity.class);
            }
            finish();
        }
    };

    @Override
    public WelcomePresenter setPresenter() {
        return new WelcomePresenter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setWelcomeView(this);
        welcomeImg = (ImageView) findViewById(R.id.welcome_img);
        handler.postDelayed(goNext, TIMEOUT);
        mPresenter.getWelcomeOpenImg(context);
    }

    @Override
    public void onSuccessData(WelcomeModel welcomeModel) {
        if (isGone) {
            return;
        }
        Glide.with(context).load(welcomeModel.getHykAd().getAppImg()).into(welcomeImg);
        handler.removeCallbacks(goNext);
        handler.postDelayed(goNext, SHOW_TIME);
    }

    @Override
    public void onFailData() {
        handler.removeCallbacks(goNext);
        handler.postDelayed(goNext, FAIL_TIME);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(goNext);
        super.onDestroy();
    }
}
