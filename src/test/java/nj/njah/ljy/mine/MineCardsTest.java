/*
 * Robolectric tests of the address list and editor and of the oil-card manager, each run with
 * TestSupport.server() and one of two users. 13800000000 has two addresses and two cards;
 * 13900000000 starts with no address and one card. Rows are read through row(), which asks the
 * adapter for a newly bound view, so its texts and child clicks reflect the data at that moment.
 * In the oil list, cards() counts only card rows, and the row after them opens the add screen (row
 * 1 with one card).
 */
package nj.njah.ljy.mine;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.mine.view.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Addresses (list, add, edit, delete, pick mode) and oil cards (list, delete, records, adding). */
@RunWith(RobolectricTestRunner.class)
public class MineCardsTest {

    /**
     * getView with a null convertView builds a new row on every call, so a row has to be fetched
     * again after the data changes.
     */
    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    private static List<String> texts(ListView lv, int i) {
        return TestSupport.texts(row(lv, i));
    }

    /**
     * Unwrapping the HeaderViewListAdapter leaves out rows the list adds around the cards. With
     * one card plus the add-card row, the list reports 2 but this returns 1.
     */
    private static int cards(ListView lv) {
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void addressesAreCheckedAddedEditedAndDeleted() throws Exception {
        TestSupport.server();
        TestSupport.login("13900000000");
        ActivityController<AddressListActivity> controller = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity list = controller.get();
        ListView lv = list.findViewById(R.id.lv);
        // 13900000000 starts with no address, so the empty view shows.
        TestSupport.await(() -> Mine.shown(list, R.id.no_data_ll));
        Mine.click(list, R.id.add_btn);
        AddressAddActivity add = TestSupport.open(Mine.next(list, AddressAddActivity.class));
        Mine.type(add, R.id.phone_edt, "13900000000");
        Mine.type(add, R.id.address_edt, "南京市建邺区江东路3号");
        // The checks run in order: with no name, saving is refused first even though phone and
        // address are filled.
        Mine.clickForToast(add, R.id.common_right_ll, "请输入收货人");
        Mine.type(add, R.id.name_edt, "李四");
        // Ten digits is one short of a phone number, so the phone check fails next.
        Mine.type(add, R.id.phone_edt, "1390000000");
        Mine.clickForToast(add, R.id.common_right_ll, "请输入正确的手机号码");
        Mine.type(add, R.id.phone_edt, "13900000000");
        // A single space counts as no address.
        Mine.type(add, R.id.address_edt, " ");
        Mine.clickForToast(add, R.id.common_right_ll, "请输入收货地址");
        Mine.type(add, R.id.address_edt, "南京市建邺区江东路3号");
        Mine.clickForToast(add, R.id.common_right_ll, "添加成功");
        assertTrue(add.isFinishing());
        // Back on the list, the pause and resume come before the reload that the await expects.
        controller.pause().resume();
        TestSupport.await(() -> lv.isShown() && lv.getAdapter().getCount() == 1);
        assertTrue(texts(lv, 0).containsAll(java.util.Arrays.asList("李四", "13900000000", "南京市建邺区江东路3号")));

        Mine.click(row(lv, 0).findViewById(R.id.edit_tv));
        // The edit intent is kept and opened twice, once to edit and once for the delete below;
        // each open builds a new AddressAddActivity.
        Intent editing = Mine.next(list, AddressAddActivity.class);
        AddressAddActivity edit = TestSupport.open(editing);
        // Opened from a row, the same screen titles itself "编辑地址" and comes filled with that row's
        // values.
        assertEquals("编辑地址", TestSupport.text(edit, R.id.common_title_tv));
        assertEquals("李四", TestSupport.text(edit, R.id.name_edt));
        Mine.type(edit, R.id.address_edt, "南京市秦淮区中华路5号");
        Mine.clickForToast(edit, R.id.common_right_ll, "修改成功");
        controller.pause().resume();
        TestSupport.await(() -> texts(lv, 0).contains("南京市秦淮区中华路5号"));

        // Deleting asks for confirmation; the screen finishes once confirmed, and after a resume
        // the list is empty again.
        AddressAddActivity delete = TestSupport.open(editing);
        Mine.click(delete, R.id.delete_ll);
        Mine.confirm("确定删除地址吗？");
        TestSupport.await(delete::isFinishing);
        controller.pause().resume();
        TestSupport.await(() -> Mine.shown(list, R.id.no_data_ll));
    }

    @Test
    public void pickModeReturnsTheRowAndBackReturnsTheCount() throws Exception {
        TestSupport.server();
        TestSupport.login("13800000000");
        // flag 1 opens the list in pick mode. Although addressId "d2" is passed in, the result
        // carries whichever row is clicked: row 0 gives d1.
        Intent pick = new Intent().putExtra("flag", 1).putExtra("addressId", "d2");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        ListView lv = list.findViewById(R.id.lv);
        TestSupport.await(() -> lv.getAdapter().getCount() == 2);
        lv.performItemClick(row(lv, 0), 0, 0);
        // Result code 101 carries the picked row's id, name, phone and address, joined with "|" so
        // one assertion compares all four.
        assertEquals(101, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("d1|张三|13800000000|江苏省南京市玄武区中山路1号", result.getStringExtra("addressId") + "|"
                + result.getStringExtra("name") + "|" + result.getStringExtra("phone") + "|" + result.getStringExtra("address"));

        // A second list with the same intent checks leaving without a pick.
        AddressListActivity back = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        TestSupport.await(() -> ((ListView) back.findViewById(R.id.lv)).getAdapter().getCount() == 2);
        // a volume key is left to the system
        assertFalse(back.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // Back instead sets result 102 with addressSize, the number of listed addresses, here 2.
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(102, shadowOf(back).getResultCode());
        assertEquals(2, shadowOf(back).getResultIntent().getIntExtra("addressSize", 0));
    }

    @Test
    public void oilCardsShowTheirAmountsOpenTheirRecordsAndDeleteUnlessAPlanRuns() throws Exception {
        TestSupport.server();
        TestSupport.login("13800000000");
        OilManagerActivity manager = Robolectric.buildActivity(OilManagerActivity.class).setup().get();
        ListView lv = manager.findViewById(R.id.lv);
        // 13800000000 has two cards. The amount lines must end in exactly two decimals, as in
        // "剩余应加金额：12.50元".
        TestSupport.await(() -> cards(lv) == 2);
        List<String> first = texts(lv, 0);
        assertTrue(first.containsAll(java.util.Arrays.asList("中国石化", "张三")));
        assertTrue(first.stream().anyMatch(t -> t.matches("剩余应加金额：\\d+\\.\\d\\d元")));
        assertTrue(first.stream().anyMatch(t -> t.matches("历史加油金额：\\d+\\.\\d\\d元")));

        Mine.click(row(lv, 0));
        // Clicking a card row opens its order records and passes the card's id, c1, as oilCardId.
        Intent opened = Mine.next(manager, OilOrderListRecordActivity.class);
        assertEquals("c1", opened.getStringExtra("oilCardId"));
        OilOrderListRecordActivity records = TestSupport.open(opened);
        ListView orders = records.findViewById(R.id.lv);
        // Two records load first; the load-more and refresh below must leave the count at 2,
        // neither adding nor doubling rows.
        TestSupport.await(() -> orders.getAdapter().getCount() == 2);
        ((SmartRefreshLayout) records.findViewById(R.id.refresh)).autoLoadMore();
        ((SmartRefreshLayout) records.findViewById(R.id.refresh)).autoRefresh();
        TestSupport.await(() -> true);
        assertEquals(2, orders.getAdapter().getCount());

        // Row 0's card has a running plan, so after confirming removal the server refuses with a
        // toast and the card stays. Row 1's card is then removed, leaving only the "中国石化" card.
        Mine.click(row(lv, 0).findViewById(R.id.delete_img));
        Mine.confirm("是否移除该卡片？");
        TestSupport.await(() -> "该油卡有正在执行的加油计划，不能删除".equals(ShadowToast.getTextOfLatestToast()));
        Mine.click(row(lv, 1).findViewById(R.id.delete_img));
        Mine.confirm("是否移除该卡片？");
        TestSupport.await(() -> cards(lv) == 1);
        assertTrue(texts(lv, 0).contains("中国石化"));
    }

    @Test
    public void addingAnOilCardChecksBrandLengthAndTheSecondTyping() throws Exception {
        TestSupport.server();
        TestSupport.login("13900000000");
        OilManagerActivity manager = Robolectric.buildActivity(OilManagerActivity.class).setup().get();
        ListView lv = manager.findViewById(R.id.lv);
        // 13900000000 has one card, so row 1 is the add-card row.
        TestSupport.await(() -> cards(lv) == 1);
        Mine.click(row(lv, 1));
        AddOilCardActivity add = TestSupport.open(Mine.next(manager, AddOilCardActivity.class));
        View button = add.findViewById(R.id.button);
        // The button enables only once all four fields are filled; validity is checked on press,
        // phone first.
        Mine.type(add, R.id.phone_edt, "1390000000");
        Mine.type(add, R.id.card_no_edt, "903000009999888");
        Mine.type(add, R.id.sure_card_no_edt, "903000009999888");
        assertFalse(button.isEnabled());
        Mine.type(add, R.id.name_edt, "李四");
        assertTrue(button.isEnabled());
        Mine.clickForToast(add, R.id.button, "请正确输入手机号码");
        Mine.type(add, R.id.phone_edt, "13900000000");
        // A 15-digit card number is refused by length.
        Mine.clickForToast(add, R.id.button, "加油卡号位数不正确");
        // sh_rl picks the card type that the confirm dialog later shows as 中石化. For it, 16 digits
        // are still refused and 19 pass.
        Mine.click(add, R.id.sh_rl);
        Mine.type(add, R.id.card_no_edt, "9030000099998888");
        Mine.type(add, R.id.sure_card_no_edt, "9030000099998888");
        Mine.clickForToast(add, R.id.button, "加油卡号位数不正确");
        Mine.type(add, R.id.card_no_edt, "1000113200009999888");
        // The field groups digits in fours as typed, so 19 digits become 4+4+4+4+3: "1000 1132
        // 0000 9999 888".
        assertEquals("1000 1132 0000 9999 888", TestSupport.text(add, R.id.card_no_edt));
        // The confirm field still holds the 16-digit number, so the two entries differ.
        Mine.clickForToast(add, R.id.button, "两次输入加油卡号不一致");
        Mine.type(add, R.id.sure_card_no_edt, "1000113200009999888");
        Mine.click(add, R.id.button);
        // The dialog lists the number without spaces, so the grouping affects only the display.
        Mine.confirm("持卡人：李四\n油卡类型：中石化\n油卡卡号：1000113200009999888\n手机号码：13900000000");
        // Back on the list there are two cards in either order. The click below picks the new card
        // as the row not showing the existing number 1000 1132 0000 7654 321.
        TestSupport.await(() -> add.isFinishing() && cards(lv) == 2);

        // a new card has no records yet
        Mine.click(row(lv, texts(lv, 0).contains("1000 1132 0000 7654 321") ? 1 : 0));
        OilOrderListRecordActivity records = TestSupport.open(Mine.next(manager, OilOrderListRecordActivity.class));
        // A card with no orders shows the records screen's empty view.
        TestSupport.await(() -> Mine.shown(records, R.id.no_data_ll));
    }

    @Test
    public void loggedOutTheAddCardRowGoesToLogin() throws Exception {
        TestSupport.server();
        // With no session, the row at index 0 sends the user to LoginActivity and the manager
        // finishes itself.
        OilManagerActivity manager = Robolectric.buildActivity(OilManagerActivity.class).setup().get();
        Mine.click(row(manager.findViewById(R.id.lv), 0));
        Mine.next(manager, LoginActivity.class);
        assertTrue(manager.isFinishing());
    }
}
