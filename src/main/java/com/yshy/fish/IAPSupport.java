/*
 * Payment helpers for HMS in-app billing: doCheck verifies purchase data against its signature
 * with the app's RSA public key, and createGetBuyIntentWithPriceReq copies a PayReq's fields into
 * a priced purchase-intent request. doCheck parses the key on every call and turns every
 * exception, from bad Base64 to an unknown algorithm, into false, so callers see only pass or
 * fail.
 */
package com.yshy.fish;

import android.text.TextUtils;
import android.util.Base64;

import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.support.api.entity.pay.PayReq;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class IAPSupport {

    /**
     * The app's IAP public key, Base64 X.509, filled in by the integrator.
     */
    private static final String PUBLIC_KEY = "YOUR_IAP_PUBLIC_KEY";

    /**
     * Verifies a purchase signature (SHA256WithRSA over the content's UTF-8 bytes) with the app's
     * IAP public key. Empty content or signature, and any failure, answer false.
     */
    public static boolean doCheck(String content, String sign) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(sign)) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT))));
            // The signature covers these exact UTF-8 bytes, so the purchase data must reach here
            // unchanged; JSON that has been reformatted would fail the check.
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    public static PurchaseIntentWithPriceReq createGetBuyIntentWithPriceReq(PayReq payReq) {
        PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
        // The order is the product id; the purchase data's productId brings it back.
        req.setProductId(payReq.requestId);
        req.setProductName(payReq.productName);
        req.setAmount(payReq.amount);
        req.setCurrency(payReq.currency);
        req.setCountry(payReq.country);
        // String.valueOf gives sdkChannel as text, so 3 becomes "3".
        req.setSdkChannel(String.valueOf(payReq.sdkChannel));
        req.setServiceCatalog(payReq.serviceCatalog);
        req.setDeveloperPayload(payReq.extReserved);
        // 0: consumable
        req.setPriceType(0);
        return req;
    }
}
