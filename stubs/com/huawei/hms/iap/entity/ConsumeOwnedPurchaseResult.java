// Stand-in for Huawei's HMS SDK (stubs/, see README): a consumption's result.
package com.huawei.hms.iap.entity;

/**
 * Empty here; in HMS the result holds the consumed purchase's data and signature.
 */
public class ConsumeOwnedPurchaseResult {
}
