/*
 * Exercises the finance screens, logging in as different test users through `ServerTest`'s helpers
 * and reading the rendered text. `assets()` builds the asset screen and waits until the available
 * balance is shown. `openRow` clicks one of its entry rows and builds the activity that row
 * started, after checking its class. Each test logs in first, because the figures shown depend on
 * the user's company.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.ralsarel.mall.R;
import com.ralsarel.mall.ServerTest;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.util.FormatUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My assets, transactions, recharge note, withdrawal and the company profile, against the local server. */
public class FinanceTest extends ServerTest {

    private static String text(BaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static FinancialManagementActivity assets() {
        FinancialManagementActivity assets = Robolectric.buildActivity(FinancialManagementActivity.class).setup().get();
        // The wait ends once the balance text is non-empty, which happens only after the server's
        // answer is applied.
        waitFor(() -> text(assets, R.id.txt_can_use).length() > 0);
        return assets;
    }

    /** Opens the screen that assets row `row` leads to. */
    private static <T extends BaseActivity> T openRow(FinancialManagementActivity assets, int row, Class<T> type) {
        // The row's click starts a plain activity. Its intent is checked for the expected class
        // and then used to build that screen for real.
        click(assets.entryViewGroup.getChildAt(row));
        Intent intent = shadowOf(assets).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void assetsShowBalanceOrCreditByCompany() {
        login("13800000003", "123456");
        FinancialManagementActivity assets = assets();
        assertEquals("¥38,000.00", text(assets, R.id.txt_can_use));
        assertEquals("¥0.00", text(assets, R.id.txt_frozen));
        assertEquals(View.GONE, assets.layout_shouldPay.getVisibility());

        // Logging in again swaps the user, so a fresh asset screen shows the second company's
        // figures, including the payable row the first one hides.
        login("13800000007", "123456");
        assets = assets();
        assertEquals("¥600,000.00", text(assets, R.id.txt_can_use));
        assertEquals("¥300,000.00", text(assets, R.id.txt_frozen));
        assertEquals("¥100,000.00", text(assets, R.id.shouldPay));
        assertEquals(View.VISIBLE, assets.layout_shouldPay.getVisibility());
    }

    /** With the whole balance withdrawn, the ring shows no share (no frozen ring). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void zeroBalanceDrawsNoShare() {
        login("13800000005", "123456");
        Map<String, String> cash = new HashMap<>();
        cash.put("amount", "215000");
        cash.put("payPassword", "654321");
        // The whole balance is withdrawn through the API before the screen is built, so the screen
        // loads the zero balance.
        ApiManager.doRequest("cash", true, 1, cash).toBlocking().first();
        View ring = assets().findViewById(R.id.cpv_account);
        // Runs two seconds of the screen's delayed main-thread work before the ring is drawn.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // `GraphicsMode.NATIVE` makes `draw` produce real pixels, so the bitmap can be inspected.
        Bitmap drawn = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(drawn));
        // A pixel value of 0 is fully transparent: nothing is painted at that point near the top
        // middle of the ring.
        assertEquals(0, drawn.getPixel(ring.getWidth() / 2, 9));
    }

    @Test
    public void transactionsComePageByPage() {
        login("13800000001", "123456");
        TransactionListActivity list = openRow(assets(), 0, TransactionListActivity.class);
        waitFor(() -> list.adapter.getItemCount() > 0);
        int rows = list.adapter.getItemCount();
        // Fewer than 20 rows means the first page is already short, so nothing more can follow.
        assertTrue(rows < 20);
        list.twinkRefreshLayout.startLoadMore();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Loading more adds no rows, and the refresh below replaces the rows instead of appending,
        // so the count stays the same.
        assertEquals(rows, list.adapter.getItemCount());
        list.twinkRefreshLayout.startRefresh();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(rows, list.adapter.getItemCount());
    }

    @Test
    public void rechargeNoteShowsTheCustodyAccount() {
        login("13800000001", "123456");
        RechargeInstructionActivity note = openRow(assets(), 1, RechargeInstructionActivity.class);
        // The note's three entries come from the server. Entry 0 holds the custody account number.
        waitFor(() -> note.entryViewGroup.getChildCount() == 3);
        assertEquals("8100200011223344", ((TextView) note.entryViewGroup.getChildAt(0).findViewById(R.id.tv_entry_value)).getText().toString());
    }

    @Test
    public void withdrawalIsCappedCheckedAndLowersTheBalance() {
        login("13800000001", "123456");
        CashWithdrawalActivity cash = openRow(assets(), 2, CashWithdrawalActivity.class);
        waitFor(() -> text(cash, R.id.txt_can_use).length() > 0);
        double before = Double.parseDouble(text(cash, R.id.txt_can_use));
        assertEquals("5678", text(cash, R.id.txt_card_number));
        // Typing 1000 more than the balance is clamped back to the balance, and the out-of-money
        // warning appears.
        type(cash, R.id.edit_take_cash, FormatUtil.f22(before + 1000));
        assertEquals(FormatUtil.f22(before), text(cash, R.id.edit_take_cash));
        assertEquals(View.VISIBLE, cash.tv_outofmoney.getVisibility());

        type(cash, R.id.edit_take_cash, "1000");
        click(cash, R.id.btn_commit);
        keypad(cash.payPwdPop.getContentView(), "000000");
        // A wrong pay password gives an error toast and leaves the screen open, so the same commit
        // can be tried again.
        waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cash.isFinishing());
        click(cash, R.id.btn_commit);
        keypad(cash.payPwdPop.getContentView(), "123456");
        waitFor(cash::isFinishing);
        assertEquals("提现成功!", ShadowToast.getTextOfLatestToast());
        // A fresh asset screen shows the balance lowered by the 1000 withdrawn, formatted with the
        // currency sign.
        assertEquals("¥" + FormatUtil.formatPrice(before - 1000, false), text(assets(), R.id.txt_can_use));
    }

    @Test
    public void companyProfileShowsTheUsersCompany() {
        login("13800000002", "123456");
        CompanyInfoActivity info = Robolectric.buildActivity(CompanyInfoActivity.class).setup().get();
        waitFor(() -> info.entryViewGroup.getChildCount() > 0);
        assertEquals("内蒙古恒泰煤业有限公司", text(info, R.id.tv_company_name));
        // Entry 10 of the profile holds the company's bank account.
        assertEquals("6217000077001234", ((TextView) info.entryViewGroup.getChildAt(10).findViewById(R.id.tv_entry_value)).getText().toString());
    }
}
