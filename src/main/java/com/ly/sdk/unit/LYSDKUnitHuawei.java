/*
 * Connects the generic LYSDKUnit lifecycle to Huawei HMS services: account sign-in, game player
 * data, real-name certification, in-app purchases, the floating buoy and app-update prompts. Login
 * runs as a chain of callbacks: silent sign-in (or an interactive sign-in Intent as fallback),
 * then the current player, then ad channel info on a new thread, then the certification check,
 * which is the only step that reports a successful "doLogin". Payment builds a PayReq in doPay,
 * asks IAP for a purchase Intent, and settles the result in handlePayResult. Verified purchases
 * are cached in rechargeMap under their productId until doReport asks for them to be consumed.
 * Results and errors go back through LYSDKManager.nativeCallback, and most methods cast the stored
 * context to Activity, so it must be one.
 */
package com.ly.sdk.unit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.pps.AdChannelInfoClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.game.ShowFloatWindowResult;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.ly.sdk.mgr.LYSDKManager;
import com.ly.sdk.util.LYSDKUtil;
import com.yshy.fish.ConnectClientSupport;
import com.yshy.fish.IAPSupport;
import com.yshy.fish.PermissionUtil;
import com.yshy.fish.SignInCenter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds state that the asynchronous callbacks share: the pending pay request and recharge id, the
 * signed-in player, the channel text and the cached unconsumed purchases. Each step starts the
 * next from a callback, so fields are read long after they are written and their writers must run
 * first.
 */
public class LYSDKUnitHuawei extends LYSDKUnit {

    private final String TAG = "LYSDKUnitHuaWei";
    /**
     * Recharge id of the most recent doPay, echoed in the pay and re-pay callbacks; it stays empty
     * until doPay runs.
     */
    private String m_rechargeId = "";
    /**
     * Built by doPay and read by getBuyIntentWithPrice; only the last request is kept, so a second
     * doPay overwrites it.
     */
    private PayReq m_payReq = null;
    /**
     * Set when getCurrentPlayer succeeds and read by getCertificateInfo to build the login
     * session, which the login chain reaches only after this is set.
     */
    private Player m_player = null;
    /**
     * Channel text sent in the login callback; the literal string "null" is used when there is no
     * channel info or its lookup throws.
     */
    private String m_channelInfo = "null";

    /**
     * 华为
     */
    public static final int SIGN_IN_INTENT = 3000;
    /**
     * Request codes for activity results and resolutions: SIGN_IN_INTENT for interactive sign-in,
     * PAY_PROTOCOL_INTENT for the IAP agreement flow, PAY_INTENT for the payment page.
     */
    private static final int PAY_PROTOCOL_INTENT = 3001;
    public static final int PAY_INTENT = 3002;
    /**
     * Maps a purchase's productId to its raw "inAppPurchaseData" and "inAppSignature".
     * handlePayResult and getPurchase add entries, a successful consume removes one, and silent
     * sign-in clears them all. The map stays null until doInit runs with "init".
     */
    public Map<String, Map<String, String>> rechargeMap;

    /**
     * hasAdault result that makes getCertificateInfo request the certification Intent instead of
     * deciding.
     */
    private static final int DEFAULT_VALUE = -1;
    /**
     * Written by UpdateCallBack just before it calls checkUpdatePop.
     */
    private ApkUpgradeInfo apkUpgradeInfo;

    public LYSDKUnitHuawei(Context context) {
        super(context);
    }

    /**
     * Returns early once the unit is inited, so repeated calls do not re-run init or the update
     * check. Only the exact parameter "init" creates rechargeMap, initializes the apps client,
     * marks the unit inited and starts the update check; any other value leaves the unit
     * uninitialized. The context must be an Activity, or the casts throw ClassCastException.
     */
    @Override
    public void doInit(Context context, String jsonParam) {
        LYSDKUtil.log(TAG, "doInit");

        super.doInit(context, jsonParam);

        if (isInited()) {
            LYSDKUtil.log(TAG, "doInit returned");
            return;
        }

        if (jsonParam.equals("init")) {
            rechargeMap = new HashMap<>();
            // Built with the account SignInCenter holds at this moment.
            JosAppsClient appsClient = JosApps.getJosAppsClient((Activity) context, getAuthHuaweiId());

            appsClient.init();
            // Set right after the apps client init, so later doInit calls stop at the guard above.
            setInited(true);

            AppUpdateClient client = JosApps.getAppUpdateClient((Activity) context);
            // UpdateCallBack keeps this unit so it can store the upgrade info and show the dialog.
            client.checkAppUpdate((Activity) context, new UpdateCallBack(this));
        }
    }

    /**
     * Tries silent sign-in first. On success the account goes to SignInCenter, cached purchases
     * are dropped and getCurrentPlayer continues the chain. Only an ApiException falls back to the
     * interactive sign-in Intent; other failures end the chain with no doLogin callback.
     */
    @Override
    public void doLogin(String jsonParam) {
        LYSDKUtil.log(TAG, "doLogin");

        super.doLogin(jsonParam);

        final Context context = getSContext();
        // silentSignIn returns a Task whose listeners run later, so doLogin returns before login
        // finishes.
        Task<AuthHuaweiId> task = HuaweiIdAuthManager.getService(context, getHuaweiIdParams()).silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId huaweiId) {
                SignInCenter.get().updateAuthHuaweiId(huaweiId);
                // rechargeMap is null when doInit never ran with "init", hence the guard.
                if(rechargeMap!=null) {
                    rechargeMap.clear();
                }
                getCurrentPlayer();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                if (exception instanceof ApiException) {
                    signInNewWay();
                }
            }
        });
    }

    @Override
    public void doLogout(String jsonParam) {
        LYSDKUtil.log(TAG, "doLogout");

        super.doLogout(jsonParam);
    }

    @Override
    public boolean isLogined(String jsonParam) {
        LYSDKUtil.log(TAG, "isLogined");

        super.isLogined(jsonParam);

        // Always returns false, whatever the sign-in state.
        return false;
    }

    /**
     * Dispatches on the "action" field. "doPermission" sets PermissionUtil.jsInitDone before
     * calling doPermission, "doGetPurchase" queries owned purchases, and "doConsumePurchase"
     * consumes the cached purchase whose key equals "orderId". Unknown actions and unknown order
     * ids do nothing and send no callback; bad JSON or a missing field sends a doReport failure
     * with -999.
     */
    @Override
    public void doReport(String jsonParam) {
        LYSDKUtil.log(TAG, "doReport");

        super.doReport(jsonParam);

        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            String action = jsonObject.getString("action");
            if (action.equals("doPermission")) {
                Log.d("LYSDKUnitOppo", "doPermission");
                PermissionUtil.jsInitDone = true;
                PermissionUtil.doPermission();
            } else if (action.equals("doGetPurchase")) {
                getPurchase(getSContext());
            } else if (action.equals("doConsumePurchase")) {
                String orderId = jsonObject.getString("orderId");
                // rechargeMap must already exist, which only doInit with "init" ensures.
                if(rechargeMap.containsKey(orderId)){
                    consumePurchase(getSContext(),rechargeMap.get(orderId).get("inAppPurchaseData"),rechargeMap.get(orderId).get("inAppSignature"),orderId);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            LYSDKManager.getInstance().nativeCallback("doReport", false, -999,"参数格式错误" );
        }
    }

    /**
     * Every field is read with getString or getInt, so a missing field aborts with a doPay -999
     * callback before any state changes. Otherwise the request and recharge id go into fields and
     * the purchase Intent is requested asynchronously.
     */
    @Override
    public void doPay(String jsonParam) {
        LYSDKUtil.log(TAG, "doPay");

        super.doPay(jsonParam);

        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            String order = jsonObject.getString("order");
            String ext = jsonObject.getString("ext");
            int price = jsonObject.getInt("amount");
            // Scaled by 100 here and divided by 100f below, so the value is unchanged except for
            // two-decimal formatting.
            price = price * 100;
            String productName = jsonObject.getString("productName");
            String productDesc = jsonObject.getString("productDesc");
            String callbackUrl = jsonObject.getString("callbackUrl");
            String rechargeId = jsonObject.getString("rechargeId");
            // The order must split into at least five dash-separated parts, and the fourth part is
            // dropped: "a-b-c-d-e" becomes "abce". Fewer parts throw
            // ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
            String[] sArray=order.split("-");
            order = sArray[0]+sArray[1]+sArray[2]+sArray[4];
            LYSDKUtil.log(TAG, "order: " + order);
            LYSDKUtil.log(TAG, "ext: " + ext);
            LYSDKUtil.log(TAG, "amount: " + price);
            LYSDKUtil.log(TAG, "productName: " + productName);
            LYSDKUtil.log(TAG, "productDesc: " + productDesc);
            LYSDKUtil.log(TAG, "callbackUrl: " + callbackUrl);
            LYSDKUtil.log(TAG, "rechargeId: " + rechargeId);

            PayReq payReq = new PayReq();
            payReq.productName = productName;
            payReq.productDesc = productDesc;
            payReq.merchantId = "YOUR_MERCHANT_ID";
            payReq.applicationID = LYSDKUtil.parseSDKAppId(getSContext());
            // For example, amount 6 becomes 600 above and is formatted here as "6.00".
            payReq.amount =  String.format("%.2f", price / 100f);
            order = order.replaceAll("-", "");
            payReq.requestId = order;
            payReq.country = "CN";
            payReq.currency = "CNY";
            payReq.sdkChannel = 3;
            payReq.url = callbackUrl;
            payReq.urlVer = "2";
            payReq.merchantName = "示例商户";
            payReq.serviceCatalog = "X6";
            payReq.extReserved = ext;

            // Stored before the asynchronous request so that handlePayResult and dealIAPFailed can
            // tag their callbacks with this recharge id.
            m_rechargeId = rechargeId;
            m_payReq = payReq;
            getBuyIntentWithPrice();

        } catch (JSONException e) {
            e.printStackTrace();
            LYSDKManager.getInstance().nativeCallback("doPay", false, -999,"参数格式错误" );
        }
    }

    @Override
    public void doResume() {
        LYSDKUtil.log(TAG, "doResume");

        super.doResume();
        // Paired with hideFloatWindow in doPause so the buoy follows the activity's foreground
        // state.
        showFloatWindow();
    }

    @Override
    public void doPause() {
        LYSDKUtil.log(TAG, "doPause");

        super.doPause();
        hideFloatWindow();
    }

    @Override
    public void doStop() {
        LYSDKUtil.log(TAG, "doStop");

        super.doStop();
    }

    @Override
    public void doDestory() {
        LYSDKUtil.log(TAG, "doDestory");
        super.doDestory();

    }

    /**
     * Finishing the Activity and killing the process both run on the UI thread via LYSDKManager;
     * killProcess ends the app at once, skipping normal teardown.
     */
    @Override
    public void doExit() {
        LYSDKUtil.log(TAG, "doExit");
        super.doExit();

        final Context context = getSContext();
        LYSDKManager.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((Activity) context).finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    @Override
    public void doTerminate () {
        // Only logs; unlike the other lifecycle hooks it does not call super.
        LYSDKUtil.log(TAG, "doTerminate");
    }

    //************
    // 华为
    //************
    public void signInNewWay() {
        // Fallback for a failed silent sign-in; the result returns under SIGN_IN_INTENT, in the
        // form handleSignInResult parses.
        final Context context = getSContext();
        Activity activity = (Activity) context;
        Intent signInIntent = HuaweiIdAuthManager.getService(activity, getHuaweiIdParams()).getSignInIntent();
        activity.startActivityForResult(signInIntent, SIGN_IN_INTENT);
    }

    protected AuthHuaweiId getAuthHuaweiId() {
        // Returns the account that doLogin or handleSignInResult last stored in SignInCenter; the
        // apps and players clients are built with it.
        return SignInCenter.get().getAuthHuaweiId();
    }

    public HuaweiIdAuthParams getHuaweiIdParams() {
        // Builds fresh game-scope params on each call, so silent and interactive sign-in request
        // the same scope.
        HuaweiIdAuthParamsHelper authParamsHelper = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
        return authParamsHelper.createParams();
    }

    /**
     * Second link of the login chain. It shows the buoy, fetches the current player with the
     * stored account, saves it in m_player and moves the channel lookup onto a new thread. An
     * ApiException reports a doLogin failure with its status code; other exceptions send nothing.
     */
    public void getCurrentPlayer() {
        final Context context = getSContext();
        Activity activity = (Activity) context;

        showFloatWindow();

        // The cast assumes Games returns a PlayersClientImpl; any other implementation throws
        // ClassCastException.
        PlayersClientImpl client = (PlayersClientImpl) Games.getPlayersClient(activity, getAuthHuaweiId());
        Task<Player> task = client.getCurrentPlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player result) {
                m_player = result;
                // 获取渠道
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getChannelInfo();
                    }
                }).start();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                if (exception instanceof ApiException) {
                    LYSDKManager.getInstance().nativeCallback("doLogin", false, ((ApiException) exception).getStatusCode(),"发生错误!" );
                }
            }
        });
    }

    /**
     * Records the ad channel text, or "null" when there is none or the call throws. All three
     * paths continue to getCertificateInfo, so login goes on without channel data.
     */
    private void getChannelInfo() {
        try {
            final Context context = getSContext();
            AdChannelInfoClient.Info channelInfo = AdChannelInfoClient.getAdChannelInfo((Activity) context, false);
            if (channelInfo != null) {
                String channelInfoStr = channelInfo.getChannelInfo();
                long installTime = channelInfo.getInstallTimestamp();
                m_channelInfo = channelInfoStr;
                Log.d("MainActivity", "getChannelInfo, channelInfo:" + channelInfoStr + ", installTime:" + installTime);
                getCertificateInfo();
            } else {
                Log.d("MainActivity", "null");
                m_channelInfo = "null";
                getCertificateInfo();
            }
        } catch (Exception e) {
            Log.d("MainActivity", "Exception");
            m_channelInfo = "null";
            getCertificateInfo();
            e.printStackTrace();
        }
    }

    /**
     * Sends a doLogin failure with -999 when the Intent or its "HUAWEIID_SIGNIN_RESULT" extra is
     * missing, or when the JSON cannot be parsed. Status code 0 stores the account and resumes at
     * getCurrentPlayer, as silent sign-in does. Any other status is passed through as the callback
     * code.
     */
    public void handleSignInResult(Intent data) {
        if (data == null){
            LYSDKManager.getInstance().nativeCallback("doLogin", false, -999,"登录发生错误!" );
            return;
        }

        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT"); // 获取登录Result
        if (TextUtils.isEmpty(jsonSignInResult)){
            LYSDKManager.getInstance().nativeCallback("doLogin", false, -999,"登录发生错误: HUAWEIID_SIGNIN_RESULT!" );
            return;
        }

        try {
            HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
            if (signInResult.getStatus().getStatusCode() == 0) { // 登录成功
                SignInCenter.get().updateAuthHuaweiId(signInResult.getHuaweiId());
                getCurrentPlayer();
            } else {
                LYSDKManager.getInstance().nativeCallback("doLogin", false, signInResult.getStatus().getStatusCode(),"登录发生错误!" );
            }
        } catch(JSONException e) {
            LYSDKManager.getInstance().nativeCallback("doLogin", false, -999,"登录发生错误!" );
        }
    }

    /**
     * Parses the payment page result; a null parse result is reported as "支付失败!". Code 60000 is
     * reported as a cancel, 60051 as already owned and 0 leads to signature checking; every other
     * code maps to -999.
     */
    public void handlePayResult(Intent data) {
        final Context context = getSContext();
        IapClient mClient = Iap.getIapClient((Activity) context);
        PurchaseResultInfo result = mClient.parsePurchaseResultInfoFromIntent(data);
        if (null != result) {
            if (result.getReturnCode() == 60000) {
                // 用户取消支付
                LYSDKManager.getInstance().nativeCallback("doPay", false, 60000, LYSDKUtil.makePayCallbackResultMsgWithCancelAction(m_rechargeId,"取消支付" ));
            } else if (result.getReturnCode() == 60051) {
                LYSDKManager.getInstance().nativeCallback("doPay", false, 60051, LYSDKUtil.makePayCallbackResultMsg(m_rechargeId,"已拥有该商品" ));
            } else if (result.getReturnCode() == 0) {
                // Only data that passes the check is parsed and cached; a failed check sends -999
                // tagged with the recharge id.
                boolean success = IAPSupport.doCheck(result.getInAppPurchaseData(), result.getInAppDataSignature());
                if (success) {
                    try {
                        JSONObject inAppPurchaseDataJson = new JSONObject(result.getInAppPurchaseData());
                        String orderId = inAppPurchaseDataJson.getString("productId");
                        String purchaseToken = inAppPurchaseDataJson.getString("purchaseToken");
                        String inAppPurchaseData = result.getInAppPurchaseData();
                        String inAppSignature = result.getInAppDataSignature();
                        // The first data and signature cached for a productId are kept until
                        // consumed, so a repeat purchase does not replace them. rechargeMap must
                        // exist, so doInit with "init" has to run before paying.
                        if(!rechargeMap.containsKey(orderId)){
                            Map<String,String> temp = new HashMap<>();
                            temp.put("inAppPurchaseData",inAppPurchaseData);
                            temp.put("inAppSignature",inAppSignature);
                            // The entry is keyed by the productId field, the "orderId" of the
                            // callback that doConsumePurchase is given back.
                            rechargeMap.put(orderId,temp);
                        }
                        // Reports the productId as orderId, together with the purchaseToken and
                        // the recharge id stored by doPay.
                        LYSDKManager.getInstance().nativeCallback("doPay", true,0, "{\"rechargeId\":\"" + m_rechargeId + "\",\"msg\":\"支付成功\",\"orderId\":\"" + orderId + "\",\"purchaseToken\":\"" + purchaseToken + "\"}");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LYSDKManager.getInstance().nativeCallback("doPay", false, -999,"参数格式错误" );
                    }
                }else {
                    // 验证签名失败
                    LYSDKManager.getInstance().nativeCallback("doPay", false, -999, LYSDKUtil.makePayCallbackResultMsg(m_rechargeId,"签名验证失败" ));
                }
            } else {
                LYSDKManager.getInstance().nativeCallback("doPay", false, -999,"参数格式错误" );
            }
        } else {
            LYSDKManager.getInstance().nativeCallback("doPay", false, -999,LYSDKUtil.makePayCallbackResultMsg(m_rechargeId,"支付失败!" ));
        }
    }

    /**
     * Takes the full purchase data JSON (consumePurchase passes inAppPurchaseData) and extracts
     * its "purchaseToken" field. A parse failure is swallowed and the request is still returned.
     */
    public ConsumeOwnedPurchaseReq createConsumeOwnedPurchaseReq(String purchaseToken) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        String token = "";
        try {
            JSONObject object = new JSONObject(purchaseToken);
            token = object.optString("purchaseToken");
        } catch (JSONException e) {
        }
        req.setPurchaseToken(token);
        return req;
    }

    /**
     * Checks the cached data and signature again, then asks IAP to consume the purchase. The cache
     * entry is removed only on success, so after a failed check or consume it stays for a later
     * doConsumePurchase. No native callback is sent on any path; outcomes are only logged.
     */
    public void consumePurchase(Context context, String data, String signature,String orderId) {
        IapClient mClient = Iap.getIapClient(context);
        boolean success = IAPSupport.doCheck(data, signature);
        if (success) {
            Task<ConsumeOwnedPurchaseResult> task = mClient.consumeOwnedPurchase(createConsumeOwnedPurchaseReq(data));
            task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
                @Override
                public void onSuccess(ConsumeOwnedPurchaseResult result) {
                    Log.d(TAG, "consumePurchase success");
                    // orderId is captured from the caller, so the entry removed is the one
                    // doReport looked up.
                    rechargeMap.remove(orderId);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        int returnCode = apiException.getStatusCode();
                        Log.d(TAG, "consumePurchase fail,returnCode: " + returnCode);
                    } else {
                        Log.d(TAG, e.getMessage());
                    }
                }
            });
        }
    }

    public void showFloatWindow() {
        final Context context = getSContext();
        Activity activity = (Activity) context;
        Games.getBuoyClient(activity).showFloatWindow();
    }

    public void hideFloatWindow() {
        final Context context = getSContext();
        Activity activity = (Activity) context;
        Games.getBuoyClient(activity).hideFloatWindow();
    }

    /**
     * Launches the Status resolution, if there is one, with the given request code. With no
     * resolution, or when sending fails and is logged, nothing starts and no callback is sent.
     */
    public void startActivityForResult2(Activity activity, Status status, int reqCode) {
        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(activity, reqCode);
            } catch (IntentSender.SendIntentException exp) {
                LYSDKUtil.log(TAG, exp.getMessage());
            }
        }
    }

    /**
     * Needs m_payReq from doPay. Success goes to dealSuccess. Only IapApiException failures reach
     * dealIAPFailed; others end the payment with no callback.
     */
    public void getBuyIntentWithPrice(){
        final Context context = getSContext();
        IapClient mClient = Iap.getIapClient((Activity) context);

        Task<PurchaseIntentResult> task = mClient.createPurchaseIntentWithPrice(IAPSupport.createGetBuyIntentWithPriceReq(m_payReq));
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                dealSuccess(result,(Activity) context);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    int returnCode = ((ApiException) e).getStatusCode();
                    dealIAPFailed(returnCode, ((IapApiException) e).getStatus());
                }
            }
        });
    }

    /**
     * Code 60055 opens the agreement resolution under PAY_PROTOCOL_INTENT instead of failing. Any
     * other code is forwarded as the doPay failure code.
     */
    public void dealIAPFailed(int returnCode, Status status) {
        final Context context = getSContext();
        if (returnCode == 60055) {
            // 表示还未签署IAP相关协议
            startActivityForResult2((Activity) context, status, PAY_PROTOCOL_INTENT);
        } else {
            LYSDKManager.getInstance().nativeCallback("doPay", false, returnCode, LYSDKUtil.makePayCallbackResultMsg(m_rechargeId,"支付失败!" ));
        }
    }

    /**
     * Opens the payment page only when the status has a resolution, payment data and signature are
     * both present and IAPSupport.doCheck accepts them. Otherwise it returns with no doPay
     * callback.
     */
    public void dealSuccess(PurchaseIntentResult result, Activity activity) {
        // 表示创建IAP订单成功
        if (null != result) {
            Status status = result.getStatus();
            if (status.getResolution() != null && result.getPaymentSignature() != null && result.getPaymentData() != null) {
                boolean check = IAPSupport.doCheck(result.getPaymentData(), result.getPaymentSignature());
                if (check) {
                    startActivityForResult2(activity, status, PAY_INTENT);
                }
            }
        }
    }

    /**
     * Last link of the login chain: it connects a HuaweiApiClient, queries certification info and
     * acts on hasAdault when the status code is 0. A value of -1 requests the certification
     * Intent, 1 sends the doLogin success, and 0 or any other value shows a blocking notice. A
     * null client, null result or non-zero status ends the chain with no callback.
     */
    public void getCertificateInfo() {
        final Context context = getSContext();
        final Activity activity = (Activity) context;
        ConnectClientSupport.get().connect(activity, new ConnectClientSupport.IConnectCallBack() {
            @Override
            public void onResult(HuaweiApiClient apiClient) {
                if (apiClient != null) {
                    PendingResult<PlayerCertificationInfo> pendingRst
                            = HuaweiGame.HuaweiGameApi.getPlayerCertificationInfo(apiClient);
                    pendingRst.setResultCallback(new ResultCallback<PlayerCertificationInfo>() {
                        @Override
                        public void onResult(PlayerCertificationInfo rst) {
                            if (rst != null && rst.getStatus() != null) {
                                Status status = rst.getStatus();
                                int rstCode = status.getStatusCode();
                                if (rstCode == 0) {
                                    int adult = rst.hasAdault();
                                    if (adult == DEFAULT_VALUE) {
                                        //获取意图
                                        getCertificateIntent();
                                    } else if (adult == 0) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        //设置标题
                                        builder.setTitle("提示");
                                        //设置内容
                                        builder.setMessage("请实名制后再进行游戏");
                                        //设置按钮
                                        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        });
                                        // The only button just closes the dialog and no doLogin
                                        // callback follows, so login stays pending.
                                        builder.setCancelable(false);
                                        builder.show();
                                    } else if (adult == 1) {
                                        // The age sent is fixed at "30" for every adult result.
                                        String age = "30";
                                        // Joins four player fields with dashes as
                                        // signTs-playerId-level-playerSign; for example, values T,
                                        // P, L and S give "T-P-L-S".
                                        String session = m_player.getSignTs() + "-" + m_player.getPlayerId() + "-" + m_player.getLevel() + "-" + m_player.getPlayerSign();
                                        LYSDKManager.getInstance().nativeCallback("doLogin", true,0, "{\"platId\":\"" + m_player.getPlayerId() + "\",\"session\":\"" + session+ "\",\"channel\":\"" + m_channelInfo+ "\",\"age\":\"" + age + "\"}");
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        //设置标题
                                        builder.setTitle("提示");
                                        //设置内容
                                        builder.setMessage("请实名制后再进行游戏");
                                        //设置按钮
                                        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        });
                                        builder.setCancelable(false);
                                        builder.show();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens a fresh connection to fetch the certification Intent and starts it with request code
     * 1000. A null client, null result, non-zero status or null Intent means nothing starts, and
     * nothing here resumes the login chain afterwards.
     */
    public void getCertificateIntent() {
        final Context context = getSContext();
        ConnectClientSupport.get().connect((Activity) context, new ConnectClientSupport.IConnectCallBack() {
            @Override
            public void onResult(HuaweiApiClient apiClient) {
                if (apiClient != null) {
                    PendingResult<CertificateIntentResult> pendingRst
                            = HuaweiGame.HuaweiGameApi.getPlayerCertificationIntent(apiClient);
                    pendingRst.setResultCallback(new ResultCallback<CertificateIntentResult>() {
                        @Override
                        public void onResult(CertificateIntentResult rst) {
                            if (rst != null && rst.getStatus() != null) {
                                int rstCode = rst.getStatus().getStatusCode();
                                if (rstCode == 0) {
                                    Intent intent = rst.getCertificationIntent();
                                    if (intent != null) {
                                        //通过startActivityForResult方法提交意图
                                        ((Activity)context).startActivityForResult(intent, 1000);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the update dialog for apkUpgradeInfo, which UpdateCallBack stores just before calling
     * this.
     */
    public void checkUpdatePop(){
        final Context context = getSContext();
        AppUpdateClient client = JosApps.getAppUpdateClient((Activity) context);
        client.showUpdateDialog((Activity) context, apkUpgradeInfo,false);
    }

    /**
     * getPurchase passes 0 and null, so only one query runs and any continuation token in its
     * result is not followed.
     */
    public OwnedPurchasesReq createOwnedPurchasesReq(int type, String continuationToken) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(type);
        req.setContinuationToken(continuationToken);
        return req;
    }

    /**
     * Queries owned purchases. For each entry whose purchase and consumption states are both 0, it
     * caches the entry under its productId if absent and sends a "doRePay" success. Signatures are
     * read by the same index as the data list, so the two lists must align. A bad entry is logged
     * and skipped; a query failure is only logged.
     */
    public void getPurchase(Context context){
        Activity activity = (Activity) context;
        IapClient mClient = Iap.getIapClient(context);
        Task<OwnedPurchasesResult> task = mClient.obtainOwnedPurchases(createOwnedPurchasesReq(0, null));
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // 获取消耗型商品已购信息
                if (null != result && null != result.getInAppPurchaseDataList()) {
                    List<String> ownedPurchaseDataList = result.getInAppPurchaseDataList();
                    List<String> ownedSignatureList = result.getInAppSignature();
                    for(int i = 0;i < ownedPurchaseDataList.size();i++){
                        String inAppPurchaseData = ownedPurchaseDataList.get(i);
                        String inAppSignature = ownedSignatureList.get(i);
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            if(inAppPurchaseDataBean.getPurchaseState() == 0 && inAppPurchaseDataBean.getConsumptionState() == 0) {
                                JSONObject inAppPurchaseDataJson = new JSONObject(inAppPurchaseData);
                                String orderId = inAppPurchaseDataJson.getString("productId");
                                String purchaseToken = inAppPurchaseDataJson.getString("purchaseToken");
                                if (!rechargeMap.containsKey(orderId)) {
                                    Map<String, String> temp = new HashMap<>();
                                    temp.put("inAppPurchaseData", inAppPurchaseData);
                                    temp.put("inAppSignature", inAppSignature);
                                    rechargeMap.put(orderId, temp);
                                }
                                // rechargeId is whatever the last doPay stored, or empty if doPay
                                // has not run.
                                LYSDKManager.getInstance().nativeCallback("doRePay", true, 0, "{\"rechargeId\":\"" + m_rechargeId + "\"" + ",\"msg\":\"" + "补单成功" + "\"" + ",\"orderId\":\"" + orderId + "\"" + ",\"purchaseToken\":\"" + purchaseToken + "\"}");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "obtainOwnedPurchases, fail");
            }
        });
    }

    /**
     * Shows the buoy over a HuaweiApiClient connection. It skips the call when the client is null
     * or the activity is null or finishing, and ignores the result.
     */
    private static class IShowFloatConnectCallBack implements ConnectClientSupport.IConnectCallBack {
        private Activity activity;

        private IShowFloatConnectCallBack(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(HuaweiApiClient apiClient) {
            if (apiClient != null && activity != null && !activity.isFinishing()) {
                PendingResult<ShowFloatWindowResult> pendingRst = HuaweiGame.HuaweiGameApi.showFloatWindow(apiClient ,activity);
                pendingRst.setResultCallback(new ResultCallback<ShowFloatWindowResult>() {
                    @Override
                    public void onResult(ShowFloatWindowResult showFloatWindowResult) {
                    }
                });
            }
        }
    }

    /**
     * Hides the buoy, with the same null and finishing guards as the show callback.
     */
    private static class IHideFloatConnectCallBack implements ConnectClientSupport.IConnectCallBack {
        private Activity activity;

        private IHideFloatConnectCallBack(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(HuaweiApiClient apiClient) {
            if (apiClient != null && activity != null && !activity.isFinishing()) {
                HuaweiGame.HuaweiGameApi.hideFloatWindow(apiClient , activity);
            }
        }
    }

    /**
     * 版本更新检测的回调。当检测到有新版本时，集成方可以提示用户新版本信息，询问用户是否下载。
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {
        /**
         * Back-reference through which the callback writes apkUpgradeInfo and calls
         * checkUpdatePop.
         */
        private LYSDKUnitHuawei unit;

        private UpdateCallBack(LYSDKUnitHuawei unit) {
            this.unit = unit;
        }

        /**
         * Acts only when the Intent carries an ApkUpgradeInfo under "updatesdk_update_info". The
         * "status", "failcause" and "failreason" extras are read, with defaults -1, -1 and null,
         * but do not change the outcome.
         */
        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                int status = intent.getIntExtra("status", -1);
                int failcause = intent.getIntExtra("failcause", -1);
                String reason = intent.getStringExtra("failreason");
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    unit.apkUpgradeInfo = (ApkUpgradeInfo) info;
                    unit.checkUpdatePop();
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            // 任务模式下更新回调的安装信息,Intent包含错误码与错误信息
        }

        @Override
        public void onMarketStoreError(int responseCode) {
            // 应用市场状态异常的错误回调
        }

        @Override
        public void onUpdateStoreError(int responseCode) {
            // 渠道更新异常的错误回调
        }
    }

}
