/*
 * Goes from the shop checkout to address management through ShopTestBase, adds and edits addresses
 * in AddAddressActivity, and checks how each is listed and that a chosen one fills the order. A
 * listed row reads address, contact with a title chosen by the gender button, then phone.
 */
package build.social.com.social;

import android.widget.RadioButton;

import org.junit.Test;

import build.social.com.social.shopping.activity.AddAddressActivity;
import build.social.com.social.shopping.activity.AddressManagerActivity;
import build.social.com.social.shopping.activity.SubmitOrdersActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopAddressTest extends ShopTestBase {

    /**
     * checkoutFromTheShop leaves the order screen in front, whose address picker opens the
     * manager.
     */
    private void toAddresses() {
        checkoutFromTheShop("13800000003", "654321");
        app.tap("tv_select_address").settle(1);
        assertEquals(AddressManagerActivity.class, app.activity().getClass());
    }

    /**
     * woman selects the button that lists the contact as 女士; mph is appended directly to the
     * shipping address in the listing.
     */
    private void addAddress(String contact, boolean woman, String mph) {
        app.tap("tv_add_address");
        assertEquals(AddAddressActivity.class, app.activity().getClass());
        views(woman ? "rb_address_woman" : "rb_address_man").get(0).performClick();
        app.type("et_address_contasct", contact).type("et_address_phone_number", "13800000009").type("et_address_shipping_address", "示例花园2号楼")
                .type("et_address_home_number", mph).tap("rl_save_address").settle(1);
        assertEquals("保存成功", app.newToast());
        assertEquals(AddressManagerActivity.class, app.activity().getClass());
    }

    @Test
    public void addressesAreListedAddedAndEditedAndAnEmptyFieldIsRefused() {
        toAddresses();
        assertTrue(app.texts().contains("示例花园1号楼1单元201 | 王测试(先生) | 13800000003"));
        // Required fields are checked in order: the contact name first, then the phone.
        app.tap("tv_add_address").tap("rl_save_address");
        assertEquals("联系人姓名不能为空", app.newToast());
        app.type("et_address_contasct", "李女士").tap("rl_save_address");
        assertEquals("联系人手机号码不能为空", app.newToast());
        app.back();
        addAddress("李女士", true, "302");
        assertTrue(app.texts().contains("示例花园2号楼302 | 李女士(女士) | 13800000009"));

        // The second tv_select_address in the list belongs to the new address; it reopens
        // AddAddressActivity filled with the saved values.
        views("tv_select_address").get(1).performClick();
        app.settle(0.5);
        assertEquals(AddAddressActivity.class, app.activity().getClass());
        assertEquals("李女士", text("et_address_contasct"));
        assertTrue(((RadioButton) views("rb_address_woman").get(0)).isChecked());
        app.type("et_address_home_number", "303").tap("rl_save_address").settle(1);
        assertEquals("保存成功", app.newToast());
        assertTrue(app.texts().contains("示例花园2号楼303 | 李女士(女士)"));
    }

    @Test
    public void aChosenAddressBecomesTheDefaultAndTheOrdersAddress() {
        toAddresses();
        addAddress("李女士", true, "302");
        // Choosing a row fills the order with it and makes it the default, so the list reopens
        // with it first.
        tapRow("示例花园2号楼302");
        assertEquals(SubmitOrdersActivity.class, app.activity().getClass());
        assertTrue(app.texts().contains("示例花园2号楼302 | 李女士(女士) | 13800000009"));
        app.tap("tv_select_address").settle(1);
        assertTrue(app.texts().startsWith("返回 | 我的地址 | 新增 | 示例花园2号楼302"));
    }
}
