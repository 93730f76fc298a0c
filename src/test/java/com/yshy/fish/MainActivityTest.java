/*
 * Robolectric tests that drive each channel job the way the game does: MainActivity builds the
 * Huawei unit, start registers a listener on LYSDKManager that records every callback, and static
 * switches on the HMS classes choose each case's answers. SDK results are posted to the main
 * looper, which the tests drain by hand with idle or poll with await. An assertion made without
 * either therefore shows that the unit reported synchronously.
 */
package com.yshy.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.pps.AdChannelInfoClient;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.ly.sdk.mgr.LYSDKManager;
import com.ly.sdk.unit.LYSDKUnitHuawei;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Each job driven as the game drives it: from MainActivity, through LYSDKManager, to its callback. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A valid order: removing its ext field makes it malformed, and its amount 6 is expected to
     * reach billing as "6.00".
     */
    private static final String ORDER = "{\"order\":\"a-b-c-d-e\",\"ext\":\"x\",\"amount\":6,\"productName\":\"Gold\","
            + "\"productDesc\":\"60 gold\",\"callbackUrl\":\"http://localhost/cb\",\"rechargeId\":\"r1\"}";

    /**
     * Filled in step: entry i of calls is "method success code", and entry i of msgs is the same
     * callback's message.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<String> msgs = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private LYSDKUnitHuawei unit;

    @Before
    public void setUp() {
        // These switches are static and outlive a test, so each is reset before every one; adult
        // -1 leaves the certification check unanswered.
        HuaweiIdAuthService.setSignedInAccount(null);
        SignInCenter.get().updateAuthHuaweiId(null);
        HuaweiGame.HuaweiGameApi.setAdult(-1);
        AdChannelInfoClient.setRecorded(null);
        AppUpdateClient.setOfferedUpdate(null);
        IapClient.setFailureCode(0);
        PermissionUtil.jsInitDone = false;
    }

    private void start() {
        // setup runs create, start and resume, so onCreate has already replaced the unit on the
        // shared LYSDKManager.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        unit = (LYSDKUnitHuawei) LYSDKManager.getInstance().getUnit();
        LYSDKManager.getInstance().setListener((method, success, code, msg) -> {
            calls.add(method + " " + success + " " + code);
            msgs.add(msg);
        });
        // Anything setup left queued runs here, after this test's listener is registered, so it is
        // recorded.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls every 10 ms, idling the looper each round so posted callbacks can run, and fails with
     * "timed out" after 10 seconds. done is tested before the clock, so a condition that is
     * already true returns without idling.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    private void awaitCalls(int count) throws InterruptedException {
        await(() -> calls.size() >= count);
    }

    /**
     * Waits for some activity started for result; getNextStartedActivityForResult then removes it,
     * so the next call waits for a new one.
     */
    private int nextRequestCode() throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        return shadow.getNextStartedActivityForResult().requestCode;
    }

    /**
     * Calls onActivityResult directly and always with RESULT_OK, so the cases differ only in the
     * intent.
     */
    private void payResult(Intent data) {
        activity.onActivityResult(LYSDKUnitHuawei.PAY_INTENT, Activity.RESULT_OK, data);
    }

    private Intent payData(int returnCode) {
        return new Intent().putExtra("returnCode", returnCode);
    }

    @Test
    public void startInitialisesOnceAndShowsAnOfferedUpdate() {
        AppUpdateClient.setOfferedUpdate(new ApkUpgradeInfo());
        int inits = JosAppsClient.getInitCount();
        start();
        // Counts are taken relative to inits because the init counter is static and is not reset
        // between tests.
        assertEquals(inits + 1, JosAppsClient.getInitCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A repeated doInit must neither init again nor show a second update dialog.
        unit.doInit(activity, "init");
        idle();
        assertEquals(inits + 1, JosAppsClient.getInitCount());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void signedInAdultLogsInWithSessionAndChannel() throws Exception {
        HuaweiIdAuthService.setSignedInAccount(new AuthHuaweiId("p1"));
        HuaweiGame.HuaweiGameApi.setAdult(1);
        start();
        // Pausing first hides the float window, so seeing it shown afterwards proves that a
        // successful login itself shows it.
        controller.pause();
        unit.doLogin("{}");
        awaitCalls(1);
        assertEquals("doLogin true 0", calls.get(0));
        JSONObject login = new JSONObject(msgs.get(0));
        assertEquals("p1", login.getString("platId"));
        // The session is checked only by its shape: one or more digits, then "-p1-1-".
        assertTrue(login.getString("session").matches("\\d+-p1-1-"));
        // With no install channel recorded, the channel field is the string "null", and an adult's
        // age is "30".
        assertEquals("null", login.getString("channel"));
        assertEquals("30", login.getString("age"));
        assertTrue(BuoyClient.isShown());

        // Once a channel is recorded, the next login reports it.
        AdChannelInfoClient.setRecorded(new AdChannelInfoClient.Info("store", 1L));
        unit.doLogin("{}");
        awaitCalls(2);
        assertEquals("store", new JSONObject(msgs.get(1)).getString("channel"));
    }

    @Test
    public void withoutAccountTheSignInScreenResultCompletesLogin() throws Exception {
        HuaweiGame.HuaweiGameApi.setAdult(1);
        start();
        unit.doLogin("{}");
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LYSDKUnitHuawei.SIGN_IN_INTENT, signIn.requestCode);

        // receiveResult hands the result to onActivityResult with the sign-in request code;
        // statusCode 0 signs in as openId p2.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"statusCode\":0,\"openId\":\"p2\"}"));
        awaitCalls(1);
        assertEquals("doLogin true 0", calls.get(0));
        assertEquals("p2", new JSONObject(msgs.get(0)).getString("platId"));
    }

    @Test
    public void loginErrorsAreDoLoginFailures() throws Exception {
        start();
        int signIn = LYSDKUnitHuawei.SIGN_IN_INTENT;
        // Four bad sign-in results, in order: cancelled with no data, no result extra, unparsable
        // JSON, and a non-zero status that is passed on as the code 2012. The first three give
        // -999.
        activity.onActivityResult(signIn, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(signIn, Activity.RESULT_OK, new Intent());
        activity.onActivityResult(signIn, Activity.RESULT_OK, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{"));
        activity.onActivityResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"statusCode\":2012}"));
        // With no account, asking for the player fails with 7018, which is the fifth call.
        unit.getCurrentPlayer();
        awaitCalls(5);
        assertEquals(Arrays.asList("doLogin false -999", "doLogin false -999", "doLogin false -999",
                "doLogin false 2012", "doLogin false 7018"), calls);
    }

    @Test
    public void certificationUnknownOpensItsScreenAndNotAdultBlocks() throws Exception {
        HuaweiIdAuthService.setSignedInAccount(new AuthHuaweiId("p1"));
        start();
        unit.doLogin("{}");
        // With adult left unknown, login opens the certification screen under request code 1000.
        assertEquals(1000, nextRequestCode());

        // Adult 0 instead shows a dialog the player cannot cancel, and no login callback comes at
        // all.
        HuaweiGame.HuaweiGameApi.setAdult(0);
        unit.doLogin("{}");
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void payAsksForTheIntentAndStopsAtTheUnsignedPayment() {
        start();
        unit.doPay(ORDER);
        idle();
        assertEquals("6.00", IapClient.getLastRequest().getAmount());
        assertEquals("abce", IapClient.getLastRequest().getProductId());
        // No pay screen starts and nothing calls back, since the payment returned by billing
        // carries no signature.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        assertTrue(calls.isEmpty());

        // Without ext the order is rejected with -999 before doPay returns, as no idle runs before
        // the check.
        unit.doPay(ORDER.replace("\"ext\":\"x\",", ""));
        assertEquals("doPay false -999", calls.get(0));
        assertEquals("参数格式错误", msgs.get(0));
    }

    @Test
    public void payFailuresOpenTheAgreementOrCallBack() throws Exception {
        start();
        // A failure of 60055 makes the unit start the screen carried in the failure, under request
        // code 3001.
        IapClient.setFailureCode(60055);
        unit.doPay(ORDER);
        assertEquals(3001, nextRequestCode());

        // Any other failure code, here 60050, is reported as the doPay code.
        IapClient.setFailureCode(60050);
        unit.doPay(ORDER);
        awaitCalls(1);
        assertEquals("doPay false 60050", calls.get(0));
    }

    @Test
    public void payResultsEachCallBack() throws Exception {
        start();
        // All five results are checked without idling, so each is reported before payResult
        // returns.
        payResult(payData(60000));
        payResult(payData(60051));
        // Code 0 with a signature that fails doCheck reports -999 with the signature-failure
        // message and records nothing in rechargeMap.
        payResult(payData(0).putExtra("inAppPurchaseData", "{\"productId\":\"abce\",\"purchaseToken\":\"t\"}")
                .putExtra("inAppDataSignature", "c2lnbg=="));
        // An unknown code 1 gives -999 with a plain-text message rather than JSON, and a null
        // intent gives -999 with the payment-failed message.
        payResult(payData(1));
        payResult(null);
        assertEquals(Arrays.asList("doPay false 60000", "doPay false 60051", "doPay false -999", "doPay false -999",
                "doPay false -999"), calls);
        // The message of the 60000 cancel carries action "cancel".
        assertEquals("cancel", new JSONObject(msgs.get(0)).getString("action"));
        assertEquals("签名验证失败", new JSONObject(msgs.get(2)).getString("msg"));
        assertTrue(unit.rechargeMap.isEmpty());
        assertEquals("参数格式错误", msgs.get(3));
        assertEquals("支付失败!", new JSONObject(msgs.get(4)).getString("msg"));
    }

    @Test
    public void reportAsksPermissionsRepaysOwnedPurchasesAndChecksBeforeConsuming() throws Exception {
        start();
        // The doPermission action requests both permissions, in the listed order.
        unit.doReport("{\"action\":\"doPermission\"}");
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // Two owned purchases; the second is already consumed (consumptionState 1).
        IapClient.addOwnedPurchase("{\"productId\":\"o1\",\"purchaseToken\":\"t1\",\"purchaseState\":0,\"consumptionState\":0}", "c2lnbg==");
        IapClient.addOwnedPurchase("{\"productId\":\"o2\",\"purchaseToken\":\"t2\",\"purchaseState\":0,\"consumptionState\":1}", "c2lnbg==");
        unit.doReport("{\"action\":\"doGetPurchase\"}");
        awaitCalls(1);
        // Idling after the first callback lets any other queued callbacks run, so the one-entry
        // list proves that only o1 was replayed.
        idle();
        assertEquals(Arrays.asList("doRePay true 0"), calls);
        assertEquals("o1", new JSONObject(msgs.get(0)).getString("orderId"));

        // Consume requests for o1 and for o9, which was never replayed, must leave o1 in
        // rechargeMap.
        unit.doReport("{\"action\":\"doConsumePurchase\",\"orderId\":\"o1\"}");
        unit.doReport("{\"action\":\"doConsumePurchase\",\"orderId\":\"o9\"}");
        idle();
        assertTrue(unit.rechargeMap.containsKey("o1"));

        // A report argument that is not JSON fails as doReport false -999.
        unit.doReport("doPermission");
        assertEquals("doReport false -999", calls.get(1));
    }

    @Test
    public void floatWindowFollowsResumeAndPause() {
        start();
        // The float window shows after start's resume, hides on pause, and shows again on resume.
        assertTrue(BuoyClient.isShown());
        controller.pause();
        assertFalse(BuoyClient.isShown());
        controller.resume();
        assertTrue(BuoyClient.isShown());
    }

    @Test
    public void queryLogoutStopDestroyAndTerminateOnlyLog() {
        start();
        // isLogined answers false here, and logout, stop, destroy and terminate make no callback,
        // even after idling.
        assertFalse(unit.isLogined("{}"));
        unit.doLogout("{}");
        controller.pause().stop().destroy();
        unit.doTerminate();
        idle();
        assertTrue(calls.isEmpty());
    }

    @Test
    public void exitFinishesAndEndsTheProcess() {
        start();
        unit.doExit();
        idle();
        // doExit both finishes the activity and kills its own process, which Robolectric records
        // instead of ending the test run.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
