/*
 * A form for adding a fuel card: the user picks one of two card types, enters a phone number, the
 * card number twice and the holder name, then submits through AddOilCardPresenter. initView
 * registers this activity with the presenter and formats both card-number fields into groups of
 * four digits as the user types. It also selects type 1 by default and requests the user's data,
 * whose sign decides whether a prompt is shown. Submitting validates the form in a fixed order and
 * shows a confirmation dialog built from the cleaned values. Only the dialog's click sends the add
 * request; success posts BusAddOil and closes the screen.
 */
package nj.njah.ljy.mine.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.eventbus.BusAddOil;
import nj.njah.ljy.common.manager.DialogManager;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mine.impl.AddOilCardView;
import nj.njah.ljy.mine.model.MineModel;
import nj.njah.ljy.mine.presenter.AddOilCardPresenter;
import nj.njah.ljy.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class AddOilCardActivity extends BasePresenterActivity<AddOilCardPresenter> implements AddOilCardView {


    @Bind(R.id.sy_img)
    ImageView syImg;
    @Bind(R.id.sh_img)
    ImageView shImg;
    @Bind(R.id.sy_tv)
    TextView syTv;
    @Bind(R.id.sh_tv)
    TextView shTv;
    @Bind(R.id.phone_edt)
    ClearEditText phoneEdt;
    @Bind(R.id.card_no_edt)
    ClearEditText cardNoEdt;
    @Bind(R.id.sure_card_no_edt)
    ClearEditText sureCardNoEdt;
    @Bind(R.id.name_edt)
    ClearEditText nameEdt;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.prompt_tv)
    TextView promptTv;
    /**
     * Set by setCardStatus; it also picks the digit count checked on submit, 16 for type 1 and 19
     * for type 2.
     */
    private int type = 0;//0未选择，1石油，2中石化

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_add_oil_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public AddOilCardPresenter setPresenter() {
        return new AddOilCardPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this activity as the presenter's view before any request below is made.
        mPresenter.setAddOilCardView(this);
        titleManager.setTitleTxt("添加油卡");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);//设置返回按钮
        watchEditText(phoneEdt);
        watchEditText(cardNoEdt);
        watchEditText(sureCardNoEdt);
        watchEditText(nameEdt);
        // Starts with type 1 selected, so a type is already chosen when the form first appears.
        setCardStatus(true);
        // The card number is readable only while the field has focus; otherwise it is masked by
        // the password transformation.
        cardNoEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cardNoEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    cardNoEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        cardNoEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty text has nothing to format; returning here also keeps sb.charAt(start)
                // below from running on an empty builder.
                if (charSequence == null || charSequence.length() == 0) return;

                // Example: typing "12345" with no spaces: at i 4 the '5' makes sb five characters
                // long and is not a space, so a space is inserted before it, giving "1234 5".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < charSequence.length(); i++) {
                    // keep separator positions, drop other spaces, and insert a space every four digits
                    if (i == 4 || i == 9 || i == 14 || i == 19 || charSequence.charAt(i) != ' ') {
                        sb.append(charSequence.charAt(i));
                        if ((sb.length() == 5 || sb.length() == 10 || sb.length() == 15 || sb.length() == 20)) {
                            if (sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }

                if (!sb.toString().equals(charSequence.toString())) {
                    // start is where the edit began. Typing '5' into "1234" gives start 4 and
                    // before 0; sb.charAt(4) is the inserted space, so index becomes 6, just after
                    // the '5'. before 1 means one character was removed, which moves the cursor
                    // back one.
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    // setText fires this listener again, but the rebuilt text then equals its
                    // input, so the equals check above ends the recursion.
                    cardNoEdt.setText(sb.toString());
                    cardNoEdt.setSelection(index);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sureCardNoEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Same formatting as the card-number field, so both texts carry their grouping
                // spaces at the same indexes.
                if (charSequence == null || charSequence.length() == 0) return;

                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < charSequence.length(); i++) {
                    // keep separator positions, drop other spaces, and insert a space every four digits
                    if (i == 4 || i == 9 || i == 14 || i == 19 || charSequence.charAt(i) != ' ') {
                        sb.append(charSequence.charAt(i));
                        if ((sb.length() == 5 || sb.length() == 10 || sb.length() == 15 || sb.length() == 20)) {
                            if (sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }

                if (!sb.toString().equals(charSequence.toString())) {
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    sureCardNoEdt.setText(sb.toString());
                    sureCardNoEdt.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPresenter.getMineOilListData(context);
    }

    @Override
    protected void onInputEmptyChanged(boolean allNotEmpty) {
        // Hook from the base activity; the submit button stays disabled while allNotEmpty is
        // false.
        button.setEnabled(allNotEmpty);
    }

    @OnClick({R.id.sy_rl, R.id.sh_rl, R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sy_rl:
                setCardStatus(true);
                break;
            case R.id.sh_rl:
                setCardStatus(false);
                break;
            case R.id.button:
                // Checks run in order and stop at the first failure, each with its own toast: type
                // chosen, an 11-character phone, a non-empty card number, the digit count without
                // spaces (16 for type 1, 19 for type 2), a matching confirmation and a non-empty
                // name.
                if (type == 0) {
                    ToastManager.showToast(context, "请选择加油卡类型");
                } else if (phoneEdt.getText().toString().length() != 11) {
                    ToastManager.showToast(context, "请正确输入手机号码");
                } else if (StringUtils.isEmpty(cardNoEdt.getText().toString().trim())) {
                    ToastManager.showToast(context, "请输入加油卡号");
                } else if (type == 1 && cardNoEdt.getText().toString().replace(" ", "").length() != 16) {
                    ToastManager.showToast(context, "加油卡号位数不正确");
                } else if (type == 2 && cardNoEdt.getText().toString().replace(" ", "").length() != 19) {
                    ToastManager.showToast(context, "加油卡号位数不正确");
                } else if (!sureCardNoEdt.getText().toString().trim().equals(cardNoEdt.getText().toString().trim())) {
                    ToastManager.showToast(context, "两次输入加油卡号不一致");
                } else if (StringUtils.isEmpty(nameEdt.getText().toString().trim())) {
                    ToastManager.showToast(context, "请输入持卡人姓名");
                } else {
                    // Dismisses any earlier confirmation, so only the newest dialog is held and
                    // shown.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The dialog receives the trimmed name, the type, the card number with spaces
                    // removed and the trimmed phone; the add request is sent only from its click
                    // listener.
                    dialog = DialogManager.getAddOilCardDialog(context, nameEdt.getText().toString().trim(), type, cardNoEdt.getText().toString().replace(" ",""), phoneEdt.getText().toString().trim(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Values are read again at confirmation time, in the same cleaned form
                            // passed to the dialog, with type sent as a string.
                            mPresenter.getAddOilCardData(context, nameEdt.getText().toString().trim(), "" + type,cardNoEdt.getText().toString().replace(" ",""), phoneEdt.getText().toString().trim());

                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void onGetAddOilCard(BaseModel model) {
        ToastManager.showToast(context, "添加成功");
        // Posts a BusAddOil event on the default EventBus before finishing, so any subscriber
        // learns that a card was added.
        EventBus.getDefault().post(new BusAddOil());
        finish();
    }

    @Override
    public void onGetMineData(MineModel model) {
        // The prompt is shown only when the model is non-null and its sign equals "1"; a null
        // model, an empty sign or any other value hides it.
        if (model != null && !StringUtils.isEmpty(model.getSign()) && model.getSign().equals("1")) {
            promptTv.setVisibility(View.VISIBLE);
        } else {
            promptTv.setVisibility(View.GONE);
        }
    }

    /**
     * Current confirmation dialog; replaced on each valid submit and dismissed in onDestroy.
     */
    Dialog dialog = null;

    @Override
    protected void onDestroy() {
        // Dismisses a still-open confirmation dialog before the activity is destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 设置加油卡类型
     */
    private void setCardStatus(boolean isPetroChina) {
        // Besides highlighting the chosen option, sets type and caps both card fields at a length
        // that counts the grouping spaces: 16 digits plus 3 spaces is 19 characters for type 1,
        // and 19 digits plus 4 spaces is 23 for type 2.
        if (isPetroChina) {
            syImg.setBackgroundResource(R.mipmap.oil_add_sy_check);
            syTv.setTextColor(rs.getColor(R.color.text_color_black));
            shImg.setBackgroundResource(R.mipmap.oil_add_un_sh_check);
            shTv.setTextColor(rs.getColor(R.color.home_un_check));
            type = 1;
            cardNoEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
            sureCardNoEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        } else {
            syImg.setBackgroundResource(R.mipmap.oil_add_un_sy_check);
            syTv.setTextColor(rs.getColor(R.color.home_un_check));
            shImg.setBackgroundResource(R.mipmap.oil_add_sh_check);
            shTv.setTextColor(rs.getColor(R.color.text_color_black));
            type = 2;
            cardNoEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
            sureCardNoEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
        }
    }
}
