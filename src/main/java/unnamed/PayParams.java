/*
 * Holds one payment request and its outcome. A PayParams is filled from a string map or from
 * setters, bound to an agent by setPayAgent, and then carries the result, reason and trade id
 * back. PayParams2HashMap turns it into a string map again. Only payType, payId, payPrice,
 * payCode, payDesc and userdata survive a round trip through that map and the map constructor.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 支付实体对象
 *
 */
public class PayParams {
    public PayParams() {
    }

    /**
     * Copies recognised keys into fields and ignores all other keys. Entries with a null key or
     * value are skipped, and absent keys keep their defaults. Numeric keys go through
     * Integer.parseInt or Float.parseFloat, so a value like "abc" throws NumberFormatException out
     * of the constructor. For example, {payId="3", payPrice="600", x="1"} yields payId 3, payPrice
     * 600 and payType 0. A null map throws on entrySet.
     */
    public PayParams(HashMap<String, String> data) {
        Iterator<Map.Entry<String, String>> it = data.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();

            String key = entry.getKey();
            String value = entry.getValue();
            if (key == null || value == null) continue;

            switch (key) {
                case "payType":
                    this.setPayType(Integer.parseInt(value));
                    break;
                case "payId":
                    this.setPayId(Integer.parseInt(value));
                    break;
                case "payPrice":
                    this.setPayPrice(Integer.parseInt(value));
                    break;
                case "payCode":
                    this.setPayCode(value);
                    break;
                case "payDesc":
                    this.setPayDesc(value);
                    break;
                case "userdata":
                    this.setUserdata(value);
                    break;
                case "giftCoinPercent":
                    this.setGiftCoinPercent(Float.parseFloat(value));
                    break;
            }
        }
    }

    /**
     * Takes the pay type and attribute from the agent. This is the only place in the class that
     * assigns payAttribute, so it stays -1 until an agent is bound.
     */
    public void setPayAgent(PayAgent payAgent) {
        this.payType = payAgent.getPayType();
        this.payAttribute = payAgent.getPayAttribute();
    }

    private Context context = null;
    private int payTimes = 1;
    private int payType = 0;
    private int payAttribute = -1;

    private int payId = -1;
    /**
     * payPrice defaults to 0, which PayRunnable rejects, so a price must be set before paying.
     */
    private int payPrice = 0;
    private String payCode = "";
    private String payDesc = "";

    private int payResult = -4;
    private String tradeId = "";
    private String reason = "";
    private String reasonCode = "";

    private int giftCoinNum = 0;
    private float giftCoinPercent = 0.0f;
    private float discount = 1.0f;


    private String userdata = "";

    public int getPayTimes() {
        return payTimes;
    }

    public void setPayTimes(int payTimes) {
        this.payTimes = payTimes;
    }

    public int getPayResult() {
        return payResult;
    }

    /**
     * Sets a preset reason only for -1 (gift pack sold out), -2 (payment still initialising) and
     * -3 (fee info error); any other code leaves reason untouched. Call setReason after
     * setPayResult, or a later -1, -2 or -3 will overwrite it.
     */
    public void setPayResult(int payResult) {
        this.payResult = payResult;
        if (this.payResult == -1) {
            this.reason = "此价格的礼包已经卖完！请选择其他礼包！";
        } else if (this.payResult == -2) {
            this.reason = "支付正在初始化，请稍后再试!";
        } else if (this.payResult == -3) {
            this.reason = "计费信息获取错误，请选择其他礼包！";
        }
    }

    public String getTradeId() {
        return tradeId;
    }

    /**
     * The tradeId, reason and reasonCode setters turn null into an empty string, while the
     * payCode, payDesc and userdata setters store null as given.
     */
    public void setTradeId(String tradeId) {
        this.tradeId = tradeId != null ? tradeId : "";
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason != null ? reason : "";
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode != null ? reasonCode : "";
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }


    public int getGiftCoinNum() {
        return giftCoinNum;
    }

    public void setGiftCoinNum(int giftCoinNum) {
        this.giftCoinNum = giftCoinNum;
    }

    public float getGiftCoinPercent() {
        return giftCoinPercent;
    }

    public void setGiftCoinPercent(float giftCoinPercent) {
        this.giftCoinPercent = giftCoinPercent;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getUserdata() {
        return userdata;
    }

    public void setUserdata(String userdata) {
        this.userdata = userdata;
    }

    /**
     * Builds an anonymous HashMap subclass filled in its initializer with ten entries. payTimes,
     * payAttribute, the giftCoin fields, discount and context are left out, and a null payCode,
     * payDesc or userdata becomes a null value. Numbers are written with String.valueOf, so payId
     * -1 becomes "-1".
     */
    static public HashMap<String,String> PayParams2HashMap(final PayParams payParams) {
        return new HashMap<String,String>(){ {
            put("payType", String.valueOf(payParams.getPayType()));
            put("payPrice", String.valueOf(payParams.getPayPrice()));
            put("payDesc", payParams.getPayDesc());
            put("payId", String.valueOf(payParams.getPayId()));
            put("payCode", payParams.getPayCode());
            put("payResult", String.valueOf(payParams.getPayResult()));
            put("reason", payParams.getReason());
            put("reasonCode", payParams.getReasonCode());
            put("tradeId", payParams.getTradeId());
            put("userdata",payParams.getUserdata());
        }};
    }

}
