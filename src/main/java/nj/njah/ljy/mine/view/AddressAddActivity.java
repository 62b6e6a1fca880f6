/*
 * Screen for creating a new delivery address or editing an existing one, chosen by the isModify
 * extra. With "1" the form is prefilled from intent extras and the delete row is shown; with "0"
 * the form is blank and the row is hidden. The title's right button validates the three fields and
 * sends them to the presenter, either as an add request or, with the stored id, as a modify
 * request. The delete row asks for confirmation before sending a delete request, and each
 * presenter callback shows a toast and closes the screen.
 */
package nj.njah.ljy.mine.view;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.manager.DialogManager;
import nj.njah.ljy.common.manager.TitleManager;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.utils.AppUtils;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mine.impl.AddressAddView;
import nj.njah.ljy.mine.presenter.AddressAddPresenter;
import nj.njah.ljy.widget.ClearEditText;

/**
 * 功能描述：添加新地址
 */
public class AddressAddActivity extends BasePresenterActivity<AddressAddPresenter> implements AddressAddView {
    @Bind(R.id.name_edt)
    ClearEditText nameEdt;
    @Bind(R.id.phone_edt)
    ClearEditText phoneEdt;
    @Bind(R.id.address_edt)
    ClearEditText addressEdt;
    @Bind(R.id.check_box)
    CheckBox checkBox;
    @Bind(R.id.delete_ll)
    LinearLayout deleteLl;
    /**
     * isModify keeps the raw extra and is read again by the title button listener. The fields
     * below are filled only in edit mode, so id stays null when adding, which keeps onViewClicked
     * from offering a delete.
     */
    String isModify;
    String id = null;
    String name = null;
    String phone = null;
    String address = null;
    String isDefault = null;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_add_address;
    }

    @Override
    public AddressAddPresenter setPresenter() {
        return new AddressAddPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this activity as the target whose onGetAddress callbacks receive the
        // presenter's results.
        mPresenter.setAddressAddView(this);
        Intent intent = getIntent();
        if (intent != null) {
            isModify = intent.getStringExtra("isModify");
            if (isModify.equals("1")) {
                id = intent.getStringExtra("id");
                name = intent.getStringExtra("name");
                phone = intent.getStringExtra("phone");
                address = intent.getStringExtra("address");
                isDefault = intent.getStringExtra("isDefault");
                nameEdt.setText(name);
                phoneEdt.setText(phone);
                addressEdt.setText(address);
                // Moves the cursor to the end of each prefilled text, so typing appends to it
                // instead of inserting at the start.
                nameEdt.setSelection(nameEdt.getText().length());
                phoneEdt.setSelection(phoneEdt.getText().length());
                addressEdt.setSelection(addressEdt.getText().length());
                // Only the exact string "1" checks the box; any other value leaves it unchecked.
                checkBox.setChecked(isDefault.equals("1"));
                deleteLl.setVisibility(View.VISIBLE);
            } else {
                deleteLl.setVisibility(View.GONE);
            }
        }
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        titleManager.setTitleTxt(isModify.equals("0") ? "添加新地址" : "编辑地址");
        titleManager.setRightLayout(0, R.mipmap.add_ok_icon, new TitleManager.RightLayoutListener() {

            @Override
            public void rightOnListener() {
                AppUtils.hintKbTwo(context);
                if (isModify.equals("0")) {
                    addOrModifyAddress(false);
                } else {
                    addOrModifyAddress(true);
                }
            }
        });

        // A second visibility decision that takes effect last: "0" hides the delete row and any
        // other isModify value shows it.
        deleteLl.setVisibility(isModify.equals("0") ? View.GONE : View.VISIBLE);
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast. First an
     * empty trimmed name, then a phone that is empty or not exactly 11 characters after trimming,
     * so "138 0000 0000" (13 characters) is rejected, then an empty address. Only when all three
     * pass does a request go out, with the checkbox sent as "1" or "0". This parameter shadows the
     * String field of the same name.
     */
    private void addOrModifyAddress(boolean isModify) {
        if (StringUtils.isEmpty(nameEdt.getText().toString().trim())) {
            ToastManager.showToast(context, "请输入收货人");
        } else if (StringUtils.isEmpty(phoneEdt.getText().toString().trim()) || phoneEdt.getText().toString().trim().length() != 11) {
            ToastManager.showToast(context, "请输入正确的手机号码");
        } else if (StringUtils.isEmpty(addressEdt.getText().toString().trim())) {
            ToastManager.showToast(context, "请输入收货地址");
        } else if (!isModify) {
            mPresenter.getAddressAddData(context, nameEdt.getText().toString().trim(), phoneEdt.getText().toString().trim(),
                    addressEdt.getText().toString().trim(), checkBox.isChecked() ? "1" : "0");
        } else {
            mPresenter.getAddressModifyData(context, id, nameEdt.getText().toString().trim(), phoneEdt.getText().toString().trim(),
                    addressEdt.getText().toString().trim(), checkBox.isChecked() ? "1" : "0");
        }
    }

    @OnClick(R.id.delete_ll)
    public void onViewClicked() {
        // The dialog appears only when an id arrived in edit mode. In add mode id is null and the
        // tap does nothing.
        if (!StringUtils.isEmpty(id)) {
            DialogManager.showHintDialog(context, "确定删除地址吗？", new DialogManager.IOnClickListener() {
                @Override
                public void onConfirm() {
                    mPresenter.getAddressDelete(context, id);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Each success callback ignores the model and closes the screen. AddressListActivity reloads
     * in onResume, so it shows the change.
     */
    @Override
    public void onGetAddressAdd(BaseModel model) {
        ToastManager.showToast(context, "添加成功");
        finish();
    }

    @Override
    public void onGetAddressModify(BaseModel model) {
        ToastManager.showToast(context, "修改成功");
        finish();
    }

    @Override
    public void onGetAddressDelete(BaseModel model) {
        ToastManager.showToast(context, "删除成功");
        finish();
    }
}
