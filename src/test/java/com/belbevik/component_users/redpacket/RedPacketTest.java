/*
 * Drives the red-packet wallet screens under Robolectric. Each test signs in and opens the wallet
 * through openWallet, then works the screens by clicks and text input. It checks both the views
 * and the wallet record that wallet() reads from the host's data. The cash-out test goes from the
 * wallet to the exchange screen and checks the tip text and send button after each amount. The
 * account test goes from the wallet to the account screen and then the account input, and waits
 * for the record to change.
 */
package com.belbevik.component_users.redpacket;

import static com.belbevik.component_users.UsersTestHost.data;
import static com.belbevik.component_users.UsersTestHost.open;
import static com.belbevik.component_users.UsersTestHost.shows;
import static com.belbevik.component_users.UsersTestHost.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.belbevik.component_users.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.AppHost;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * M1-M3 the red-packet wallet: balance and records, cash out within the rules, the payout account.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /**
     * Looked up anew on each call from the host's data, walking users_area, then wallets, then the
     * entry keyed 1001.
     */
    private static JsonObject wallet() {
        return data().getAsJsonObject("users_area").getAsJsonObject("wallets").getAsJsonObject("1001");
    }

    /**
     * The await waits until the screen shows the 新春答题 record and the balance text has moved off
     * 0.00. Callers therefore get a wallet whose loaded data is already on screen.
     */
    private static MyRedPacketAty openWallet() {
        signIn();
        MyRedPacketAty wallet = open(MyRedPacketAty.class, () -> AtyIntent.to("red_packet"));
        AppHost.await(() -> shows(wallet, "新春答题") && !"0.00".equals(((TextView) wallet.findViewById(R.id.txt_remain_money)).getText().toString()));
        return wallet;
    }

    @Test
    public void m1_walletShowsBalanceAndRecords() {
        MyRedPacketAty wallet = openWallet();
        assertEquals("15.0", ((TextView) wallet.findViewById(R.id.txt_remain_money)).getText().toString());
    }

    @Test
    public void m2_cashOutAboveTheBalanceOrBelowTheLeastIsRefused() {
        MyRedPacketAty wallet = openWallet();
        CashExchangeAty exchange = open(CashExchangeAty.class, () -> wallet.findViewById(R.id.txt_cash_out).performClick());
        EditText amount = exchange.findViewById(R.id.txt_total_money);
        TextView tip = exchange.findViewById(R.id.txt_min_cash_tip);
        // Each setText runs the screen's input handling, so the tip and the button state can be
        // read right after it. 20 is above the 15.0 balance that m1 shows.
        amount.setText("20");
        assertEquals("输入金额超过可用余额", tip.getText().toString());
        assertFalse(exchange.findViewById(R.id.bt_transfer_out).isEnabled());
        // 0.5 is under the 1.00 least amount that the tip names, so the button stays disabled.
        amount.setText("0.5");
        assertEquals("最低提现金额为1.00元", tip.getText().toString());
        assertFalse(exchange.findViewById(R.id.bt_transfer_out).isEnabled());
        // a valid amount cleared again leaves nothing to send
        amount.setText("10");
        amount.setText("");
        assertFalse(exchange.findViewById(R.id.bt_transfer_out).isEnabled());

        // 10 lies within 1.00 to 15.0, so it can be sent. The test waits for the exchange screen
        // to finish before it reads the record's money field.
        amount.setText("10");
        exchange.findViewById(R.id.bt_transfer_out).performClick();
        AppHost.await(exchange::isFinishing);
        assertEquals(500, wallet().get("money").getAsInt());
    }

    @Test
    public void m3_payoutAccountIsBound() {
        MyRedPacketAty wallet = openWallet();
        MyAccountAty account = open(MyAccountAty.class, () -> wallet.findViewById(R.id.txt_cash_out_account).performClick());
        assertEquals("reader@example.com", ((TextView) account.findViewById(R.id.txt_account)).getText().toString());
        InputAccountAty input = open(InputAccountAty.class, () -> account.findViewById(R.id.bt_change_account).performClick());
        ((EditText) input.findViewById(R.id.txt_zfb_account)).setText("new@example.com");
        ((EditText) input.findViewById(R.id.txt_name)).setText("张三");
        input.findViewById(R.id.bt_finish).performClick();
        // Only the account field is awaited; the real name is then read at once from the same
        // record.
        AppHost.await(() -> "new@example.com".equals(wallet().get("alipay_account").getAsString()));
        assertEquals("张三", wallet().get("alipay_realname").getAsString());
    }
}
