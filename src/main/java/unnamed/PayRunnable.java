/*
 * Carries out one payment attempt for the host. Every failure path marks the PayParams with result
 * 1 and a reason, then ends it through host.onPayFinish. On success, the params are handed to the
 * agent's pay.
 */
package unnamed;

class PayRunnable implements Runnable {

    final PayManager host;
    final PayParams payParams;


    PayRunnable(PayManager host,PayParams payParams) {
        this.host = host;
        this.payParams = payParams;
    }


    @Override
    public void run() {
        payParams.setContext(host.activity);
        int payPrice = payParams.getPayPrice();
        int payType = payParams.getPayType();

        // selectPayType runs before any check, even for requests that are then rejected.
        host.selectPayType(payType);

        if (payPrice <= 0) {
            payParams.setPayResult(1);
            payParams.setReason("支付失败！支付金额错误！");

            host.onPayFinish(payParams);
            return;
        }
        PayAgent payAgent = host.getPayAgent(payType);
        if (payAgent == null || payAgent.getPayType() == 0) {
            payParams.setPayResult(1);
            payParams.setReason("支付失败！暂时没有可用的计费方式，请稍后再试！");
            host.onPayFinish(payParams);
            return;
        }
        payParams.setPayAgent(payAgent);
        // An uninitialised agent is started, but this attempt still fails, so callers must retry
        // once init completes.
        if (!payAgent.isInited()) {
            payAgent.init(host.activity);
            payParams.setPayResult(1);
            payParams.setReason("支付失败！尚未初始化完成，请稍后再试！！");
            host.onPayFinish(payParams);
            return;
        }
        payAgent.pay(host.activity, payParams);
    }
}
