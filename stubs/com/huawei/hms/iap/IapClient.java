// Stand-in for Huawei's HMS SDK (stubs/, see README): billing, which answers unpaid. It owns what a test adds; a purchase
// intent's payment is unsigned, as the stand-in holds no signing key, unless a test sets a failure.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IapClient {
    private static final List<String> ownedData = new ArrayList<>();
    private static final List<String> ownedSignatures = new ArrayList<>();
    private static int failureCode = 0;
    private static PurchaseIntentWithPriceReq lastRequest = null;

    public static void addOwnedPurchase(String data, String signature) {
        ownedData.add(data);
        ownedSignatures.add(signature);
    }

    public static void setFailureCode(int code) {
        failureCode = code;
    }

    public static PurchaseIntentWithPriceReq getLastRequest() {
        return lastRequest;
    }

    /**
     * Ignores the request's price type and continuation token and returns every added purchase in
     * one page; HMS returns only purchases of that price type, page by page.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return Task.forResult(new OwnedPurchasesResult(new ArrayList<>(ownedData), new ArrayList<>(ownedSignatures)));
    }

    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        lastRequest = req;
        if (failureCode != 0) {
            Intent screen = new Intent("com.huawei.hms.iap.RESOLVE").putExtra("returnCode", failureCode);
            return Task.forException(new IapApiException(new Status(failureCode, screen)));
        }
        try {
            String order = new JSONObject().put("productId", req.getProductId()).put("amount", req.getAmount()).toString();
            return Task.forResult(new PurchaseIntentResult(new Status(0, new Intent("com.huawei.hms.iap.PAY")), order, ""));
        } catch (JSONException e) {
            return Task.forException(e);
        }
    }

    /** The pay screen's result: extras returnCode, inAppPurchaseData and inAppDataSignature. */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        return new PurchaseResultInfo(data.getIntExtra("returnCode", -1), data.getStringExtra("inAppPurchaseData"),
                data.getStringExtra("inAppDataSignature"));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (int i = ownedData.size() - 1; i >= 0; i--) {
            try {
                if (new JSONObject(ownedData.get(i)).optString("purchaseToken").equals(req.getPurchaseToken())) {
                    ownedData.remove(i);
                    ownedSignatures.remove(i);
                }
            } catch (JSONException e) {
                // not a purchase of this token
            }
        }
        return Task.forResult(new ConsumeOwnedPurchaseResult());
    }
}
