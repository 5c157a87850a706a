/*
 * When run, asks host.logoWaitCallback, if one is set, to remove the logo wait for the agent's pay
 * type, passed as a decimal string such as "5".
 */
package unnamed;

class RemoveLogoWaitTask implements Runnable {
    final PayManager host;
    final PayAgent payAgent;
    RemoveLogoWaitTask(PayManager host,PayAgent payAgent) {
        this.host = host;
        this.payAgent = payAgent;
    }
    @Override
    public void run() {
        if (host.logoWaitCallback != null) {
            host.logoWaitCallback.onRequestRemoveLogoWait("" + this.payAgent.getPayType());
        }
    }
}
