/*
 * Robolectric tests of the address book: they drive the manager screen and the edit form it
 * starts, and compare the list with what the server returns for the same token. submitForm is the
 * shared path: it builds the form from the manager's last started intent, fills and submits it,
 * and hands a result back to the manager only when the form finished. The tests cover adding,
 * editing, setting the default and deleting, plus the messages of refused forms.
 */
package com.lordedor.mxegg.ui.personal.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.AddressBean;
import com.lordedor.mxegg.net.NetApiFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressManagerActivityTest extends ScreenTest {

    /**
     * Reads the address list straight from the HTTP API with the test token, blocking for the
     * first response, so assertions check the server and not only the screen.
     */
    private static List<AddressBean> serverAddresses() {
        return NetApiFactory.getHttpApi().getAddressList(withToken()).blockingFirst().getData();
    }

    /** Fills and submits the form the manager opened; returns the form. */
    private static EditAddressActivity submitForm(Activity manager, String name, String phone, boolean pickRegion) {
        // Relies on a tap that opened the form just before, since it takes the manager's next
        // started intent.
        Intent form = shadowOf(manager).getNextStartedActivity();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, form).setup().get();
        ((EditText) edit.findViewById(R.id.ed_name)).setText(name);
        ((EditText) edit.findViewById(R.id.ed_phone)).setText(phone);
        // Tapping the region field opens a picker dialog, which is confirmed with whatever it
        // preselects; the first test shows this yields 北京市 北京市 东城区.
        if (pickRegion) {
            click(edit.findViewById(R.id.tv_address));
            Dialog picker = ShadowDialog.getLatestDialog();
            click(withText(picker.getWindow().getDecorView(), "确定"));
        }
        ((EditText) edit.findViewById(R.id.ed_addressInfo)).setText("建国路1号");
        click(edit.findViewById(R.id.bt_submit));
        // Only a finished form reports back, so a refused form leaves the manager unchanged.
        if (edit.isFinishing()) {
            shadowOf(manager).receiveResult(form, shadowOf(edit).getResultCode(), null);
        }
        return edit;
    }

    @Test
    public void addingEditingDefaultingAndDeletingAddressesKeepsTheBookInStep() {
        loggedIn();
        ActivityController<AddressManagerActivity> controller = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        AddressManagerActivity manager = controller.get();
        RecyclerView list = manager.findViewById(R.id.recyclerView);

        click(manager.findViewById(R.id.bt_addAddress));
        // The first address added shows as the default in row 0.
        submitForm(manager, "张三", "13912345678", true);
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        assertEquals("北京市 北京市 东城区", text(row(list, 0), R.id.tv_provinceCityArea));
        assertTrue(row(list, 0).findViewById(R.id.tv_isDefault).isSelected());

        click(manager.findViewById(R.id.bt_addAddress));
        submitForm(manager, "李四", "13912345679", true);
        // Editing row 1 without picking a region keeps its stored area, as the server's 东城区 shows;
        // a new address without a region is refused in the second test.
        click(row(list, 1).findViewById(R.id.tv_edit));
        EditAddressActivity edit = submitForm(manager, "李四公司", "13912345679", false);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四公司", serverAddresses().get(1).getName());
        assertEquals("东城区", serverAddresses().get(1).getArea());

        // Making row 1 the default clears the mark on row 0.
        click(row(list, 1).findViewById(R.id.tv_isDefault));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(row(list, 0).findViewById(R.id.tv_isDefault).isSelected());
        assertTrue(row(list, 1).findViewById(R.id.tv_isDefault).isSelected());

        // Deleting row 0 must shrink both the server list and the adapter to one.
        click(row(list, 0).findViewById(R.id.tv_delete));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverAddresses().size());
        assertEquals(1, list.getAdapter().getItemCount());
        controller.destroy();
    }

    @Test
    public void anIncompleteOrWrongFormIsRefusedWithItsMessage() {
        loggedIn();
        ActivityController<AddressManagerActivity> controller = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        AddressManagerActivity manager = controller.get();

        // Each case is name, phone and expected toast: an empty name and a seven-digit phone each
        // stop the submit.
        String[][] cases = {{"", "13912345678", "完善地址信息"}, {"张三", "1391234", "请输入正确的手机号"}};
        for (String[] c : cases) {
            click(manager.findViewById(R.id.bt_addAddress));
            assertFalse(submitForm(manager, c[0], c[1], true).isFinishing());
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        click(manager.findViewById(R.id.bt_addAddress));
        // A form with a valid name and phone but no region picked is refused as well.
        assertFalse(submitForm(manager, "张三", "13912345678", false).isFinishing());
        assertEquals("完善地址信息", ShadowToast.getTextOfLatestToast());
        // None of the refused forms reached the server.
        assertEquals(0, serverAddresses().size());
        controller.destroy();
    }
}
