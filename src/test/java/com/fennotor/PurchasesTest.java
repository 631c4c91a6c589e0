/*
 * Buys shop items by their GoodsConfig number and checks the BuyCallBack and
 * GetUserPurchasesCallBack results the game receives.
 */
package com.fennotor;

import static org.junit.Assert.assertTrue;

import com.android.vending.billing.GoogleBillingUtil;

import org.junit.Test;

public class PurchasesTest extends GameTestBase {
    @Test
    public void unpaidPurchaseTellsTheGameItFailed() throws Exception {
        // Item 1 is coins_small; without setPaying(true) the game gets 0 with that item number.
        FennoTorSdk.buyGoods(1);
        assertTrue(logged("Billing", "purchase coins_small"));
        settle();
        assertTrue(logged("Game", "BuyCallBack(0, 1)"));
    }

    @Test
    public void paidSubscriptionIsBoughtAndCounted() throws Exception {
        GoogleBillingUtil.setPaying(true);
        FennoTorSdk.buyGoods(3);
        assertTrue(logged("Billing", "purchase vip_weekly"));
        settle();
        assertTrue(logged("Game", "BuyCallBack(1, 3)"));
        FennoTorSdk.getUserPurchases();
        // The purchase query answers from a worker thread, so awaitLog polls rather than relying
        // on one settle.
        assertTrue(awaitLog("Game", "GetUserPurchasesCallBack(1)"));
    }

    @Test
    public void noSubscriptionsAreReportedAsMinus200() throws Exception {
        FennoTorSdk.getUserPurchases();
        assertTrue(awaitLog("Game", "GetUserPurchasesCallBack(-200)"));
    }
}
