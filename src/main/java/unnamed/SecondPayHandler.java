/*
 * Re-sends a payment through the pay agent registered under type 13, rebinding the params to that
 * agent first. If that agent is absent or uninitialised, nothing happens.
 */
package unnamed;

class SecondPayHandler implements PayManager.SecondPayCallback {

    final PayManager host;
    SecondPayHandler(PayManager host) {
        this.host = host;
    }
    @Override
    public void onPay(PayParams payParams) {
        PayAgent payAgent = host.getPayAgent(13);
        if (payAgent != null && payAgent.isInited()) {
            payParams.setPayAgent(payAgent);
            payAgent.pay(host.activity, payParams);
        }
    }

}
