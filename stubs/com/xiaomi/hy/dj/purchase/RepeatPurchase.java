package com.xiaomi.hy.dj.purchase;

/** Stand-in for the Mi game payment SDK's purchase: a charge code and the game's order id. */
public class RepeatPurchase {
    private String cpOrderId;
    private String chargeCode;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }

    @Override
    public String toString() {
        return chargeCode + " " + cpOrderId;
    }
}
