/*
 * Delivers a finished payment to host.payFinishListener. When second pay is open, the result is
 * non-zero and the attribute is 1, it also hands the same PayParams to host.secondPayCallback.
 * PayRunnable's failures use result 1, so they qualify.
 */
package unnamed;

class PayFinishTask implements Runnable {
    final PayManager host;
    final PayParams payParams;

    PayFinishTask(PayManager host, PayParams payParams) {
        this.host = host;
        this.payParams = payParams;
    }


    @Override
    public void run() {
        if (host.payFinishListener != null) {
            host.payFinishListener.onPayFinish(payParams);
        }
        if (host.isSecondPayOpened() && payParams.getPayResult() != 0 && payParams.getPayAttribute() == 1) {
            host.secondPayCallback.onPay(payParams);
        }
    }
}
