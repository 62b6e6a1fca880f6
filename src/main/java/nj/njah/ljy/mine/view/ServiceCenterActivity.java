/*
 * Shows the support phone number from a string resource and asks for the CALL_PHONE permission
 * when the call button is tapped. Only a granted permission leads to the confirm dialog, and that
 * dialog's click places the call. A refusal shows one of two toasts, depending on whether the
 * system will still show the permission prompt again.
 */
package nj.njah.ljy.mine.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseActivity;
import nj.njah.ljy.common.manager.DialogManager;
import nj.njah.ljy.common.manager.ToastManager;

/**
 * 客服中心：显示客服电话，点击后与"我的"页一样申请权限并确认拨打
 */
public class ServiceCenterActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_service_center;
    }

    @Override
    protected void initView() {
        super.initView();
        titleManager.setTitleTxt("客服中心");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);

        ((TextView) findViewById(R.id.phone_tv)).setText(rs.getString(R.string.call_number));
        findViewById(R.id.call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone();
            }
        });
    }

    //拨号请求
    @SuppressLint("CheckResult")
    private void callPhone() {
        // requestEach emits one Permission result for the single permission asked; the
        // subscription is not kept, which the CheckResult suppression covers.
        new RxPermissions(this).requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            DialogManager.getServiceCallDialog(context, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    // Drops the dashes from the displayed number before building
                                    // the tel: URI, so 400-123-4567 dials 4001234567.
                                    intent.setData(Uri.parse("tel:" + rs.getString(R.string.call_number).replace("-", "")));
                                    startActivity(intent);
                                }
                            }).show();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastManager.showToast(context, "您拒接访问电话权限，同意后方可联系客服");
                        } else {
                            ToastManager.showToast(context, "您拒接访问电话权限，请在设置-应用-" + rs.getString(R.string.app_name) + "-权限中打开电话权限");
                        }
                    }
                });
    }
}
