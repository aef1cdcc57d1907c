/*
 * Walks driver 13800000002, whose login lands on RegisterFragment_1, through the three profile
 * steps: personal details with city and area, then plate and vehicle type, then four certificate
 * photos and the submission. stepOne and stepTwo fill a step and press next without waiting, so
 * each test follows them with waitForTop or waitForToast. The located city shown on step one
 * follows the system properties bianzw.city and bianzw.district, which a test may set before
 * logging in and tearDown always clears; without them it is 北京市 朝阳区. Pickers and dialogs are
 * driven by clicking list rows by adapter position, and the last test checks what the server
 * stored for the driver.
 */
package com.rennovia.bianzw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennovia.bianzw.bean.DriverDetailBean;
import com.rennovia.bianzw.ui.fragment.CarTypeChooseFragment;
import com.rennovia.bianzw.ui.fragment.CheckFragment;
import com.rennovia.bianzw.ui.fragment.CityChooseFragment;
import com.rennovia.bianzw.ui.fragment.RegisterFragment_1;
import com.rennovia.bianzw.ui.fragment.RegisterFragment_2;
import com.rennovia.bianzw.ui.fragment.RegisterFragment_3;
import com.rennovia.bianzw.widget.SideBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three driver profile steps, from logging in as the driver whose profile is missing. */
public class ProfileTest extends AppTestBase {

    private void waitForTop(final Class<?> c) {
        // Idles 600 ms after the fragment appears so its posted work runs before the next input.
        waitFor(c.getSimpleName(), () -> c.isInstance(activity.getTopFragment()));
        idle(600);
    }

    private void clickRow(ListView list, int position) {
        // performItemClick needs the row's view, and children are indexed from the first visible
        // row, hence position minus the first visible position; position is also passed as the id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        idle(100);
    }

    @After
    public void tearDown() {
        // Clearing these keeps a located city set by one test from reaching the next.
        System.clearProperty("bianzw.city");
        System.clearProperty("bianzw.district");
    }

    /** Logs in as 13800000002 (ckStatus 2) and waits for step 1 with the located city. */
    private void toStepOne(String located) {
        launch();
        type(R.id.editPhone, "13800000002");
        type(R.id.editPassWord, "123456");
        click(R.id.tvLogin);
        waitForTop(RegisterFragment_1.class);
        // The located city arrives on its own after the screen opens, so its text is waited for.
        waitForText(located);
    }

    /** Step 1 with a city and area picked in CityChooseFragment: 上海市 (list row 4), first region;
     * or with the located city kept. */
    private void stepOne(String name, String card, String contact, boolean pickCity) {
        type(R.id.editName, name);
        type(R.id.editCardNum, card);
        // With pickCity false, the located city is kept.
        if (pickCity) pickShanghai();
        type(R.id.editMergenyContact, contact);
        type(R.id.editMergenyContactNum, "13912345678");
        click(R.id.tvNext);
    }

    private void pickShanghai() {
        click(R.id.tvCity);
        waitForTop(CityChooseFragment.class);
        final ListView list = view(R.id.listView);
        waitFor("cities", () -> list.getCount() == 6);
        SideBar bar = view(R.id.sideBar); // its letters move the list to their section
        // Touches at 18.5/26 of the bar's height. If each letter has a strip of height/26, that
        // point is the middle of strip 18, counting from 0, which the assertion confirms is S.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 18.5f / 26, 0));
        assertEquals("S", ((TextView) view(R.id.textDialog)).getText().toString());
        idle(100);
        assertEquals(4, list.getSelectedItemPosition()); // 上海市: data index 3, after the header row
        clickRow(list, 4);
        // Choosing a city opens its areas in a PopupWindow, taken here from the application
        // shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView regions = (ListView) pop.getContentView().findViewById(R.id.listView);
        waitFor("regions", () -> regions.getCount() == 3);
        regions.layout(0, 0, 400, 1000); // the popup gets no layout pass here
        // Row 2 of the three areas is 浦东新区. Picking it closes the popup and returns to step one.
        clickRow(regions, 2);
        waitForTop(RegisterFragment_1.class);
        assertFalse(pop.isShowing());
        assertEquals("上海市 浦东新区", ((TextView) view(R.id.tvCity)).getText().toString());
    }

    @Test
    public void stepOneCityAndMistakes() {
        toStepOne("北京市 朝阳区");
        type(R.id.editName, "李四");
        // Differs from the accepted number only in its last character, the check character, so the
        // ID format check fails.
        type(R.id.editCardNum, "110105199001011233");
        type(R.id.editMergenyContact, "李四");
        // Each check runs only once the ones before it pass. The wrong ID comes first, then a
        // contact named like the driver, then a contact number equal to the login number.
        type(R.id.editMergenyContactNum, "13800000002");
        click(R.id.tvNext);
        waitForToast(activity.getString(R.string.id_card_number_format_is_not_correct));
        type(R.id.editCardNum, "110105199001011232");
        click(R.id.tvNext);
        waitForToast(activity.getString(R.string.cannot_complete_the_emergency_contact_yourself));
        type(R.id.editMergenyContact, "王五");
        click(R.id.tvNext);
        waitForToast(activity.getString(R.string.emergency_contact_phone_cannot_and_registration_number));
        stepOne("李四", "110105199001011232", "王五", true);
        waitForTop(RegisterFragment_2.class);
        // Step two receives step one's data as a DriverDetailBean under the key "BEAN". The picked
        // city and area carry ids 2 and 203, and the driver is 1002.
        DriverDetailBean bean = (DriverDetailBean) activity.getTopFragment().getArguments().getSerializable("BEAN");
        assertEquals("2 上海市 203 浦东新区 1002", bean.getCityId() + " " + bean.getCityName() + " " + bean.getAreaId() + " " + bean.getAreaName() + " " + bean.getDriverId());
    }

    /** Step 2: plate 沪B12345 from PlateChooseDialog, 小货车 from CarTypeChooseFragment, then the specialities. */
    private void stepTwo(boolean speciality) {
        click(R.id.tvPlateSort);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's two wheels are ListViews here: row 3 of the first and row 1 of the second
        // give 沪 and B, as asserted below.
        clickRow((ListView) dialog.findViewById(R.id.wheel1), 3);
        clickRow((ListView) dialog.findViewById(R.id.wheel2), 1);
        dialog.findViewById(R.id.tvConfirm).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        type(R.id.editPlate, "12345");
        click(R.id.tvChooseCar);
        waitForTop(CarTypeChooseFragment.class);
        final ListView types = view(R.id.listView);
        waitFor("vehicle types", () -> types.getCount() == 4);
        // Row 2 of the four vehicle types is 小货车.
        clickRow(types, 2);
        waitForTop(RegisterFragment_2.class);
        assertEquals("沪B", ((TextView) view(R.id.tvPlateSort)).getText().toString());
        assertEquals("小货车", ((TextView) view(R.id.tvChooseCar)).getText().toString());
        // radioTwo is the speciality that shows as 搬运 in the step three summary.
        if (speciality) click(R.id.radioTwo);
        click(R.id.tvNext);
    }

    @Test
    public void stepTwoPlateTypeAndSpecialities() {
        toStepOne("北京市 朝阳区");
        stepOne("李四", "110105199001011232", "王五", true);
        waitForTop(RegisterFragment_2.class);
        stepTwo(false);
        // Without a speciality, step two refuses to go on.
        waitForToast(activity.getString(R.string.please_select_special_specification));
        click(R.id.radioTwo);
        click(R.id.tvNext);
        waitForTop(RegisterFragment_3.class);
        // The summary joins the fields with newlines and ends each speciality with a comma; the
        // message prints every text on failure.
        assertTrue(visibleTexts().toString(), visibleTexts().contains("李四\n110105199001011232\n上海市 浦东新区\n王五 13912345678\n沪B12345\n搬运,"));
    }

    @Test
    public void stepThreeUploadsAndSubmits() throws InterruptedException {
        // Set before logging in so that step one locates 上海市 黄浦区.
        System.setProperty("bianzw.city", "上海市");
        System.setProperty("bianzw.district", "黄浦区");
        toStepOne("上海市 黄浦区");
        for (int i = 0; i < 5; i++) {   // the ids that go with the names are looked up meanwhile
            Thread.sleep(100);
            idle(50);
        }
        stepOne("李四", "110105199001011232", "王五", false);   // the located city kept, with its ids
        waitForTop(RegisterFragment_2.class);
        stepTwo(true);
        waitForTop(RegisterFragment_3.class);
        click(R.id.tvSubmit);
        waitForToast(activity.getString(R.string.please_upload_certificate_photos));
        // Each image view starts an ACTION_GET_CONTENT picker. The test answers with a content URI
        // whose stream the shadow resolver serves as a few bytes, then waits for the upload dialog
        // to close before the next.
        int[] imgs = {R.id.imgCard, R.id.imgTravelCard, R.id.imgDriverLicense, R.id.imgAuto};
        ShadowActivity sa = shadowOf(activity);
        for (int i = 0; i < 4; i++) {
            click(imgs[i]);
            Intent picker = sa.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            Uri uri = Uri.parse("content://gallery/images/" + i);
            final byte[] jpg = ("jpeg " + i).getBytes();
            shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpg));
            sa.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
            waitFor("upload " + i, () -> !ShadowDialog.getLatestDialog().isShowing());
        }
        click(R.id.tvSubmit);
        // With all four uploads done, submit leads to the check screen.
        waitForTop(CheckFragment.class);
        synchronized (server.state()) {
            // The second driver entry moves to ckStatus 3. Its profile holds the located city's
            // ids 2 and 201, city code 310100, vehicle type 3 and an autoImg path containing img/.
            JsonObject d = server.state().getAsJsonArray("drivers").get(1).getAsJsonObject();
            assertEquals(3, d.get("ckStatus").getAsInt());
            JsonObject pr = d.getAsJsonObject("profile");
            assertEquals("2", pr.get("cityId").getAsString());
            assertEquals("201", pr.get("areaId").getAsString());
            assertEquals("310100", pr.get("cityCode").getAsString());
            assertEquals("3", pr.get("autoType").getAsString());
            assertTrue(pr.get("autoImg").getAsString().contains("img/"));
        }
    }
}
