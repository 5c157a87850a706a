/*
 * When run, asks host.logoWaitCallback, if one is set, to add a logo wait, passing the agent's pay
 * type as a decimal string.
 */
package unnamed;

class AddLogoWaitTask implements Runnable {
    final PayManager host;
    final PayAgent payAgent;
    AddLogoWaitTask(PayManager host,PayAgent payAgent) {
        this.host = host;
        this.payAgent = payAgent;
    }
    @Override
    public void run() {
        if (host.logoWaitCallback != null) {
            host.logoWaitCallback.onRequestAddLogoWait("" + this.payAgent.getPayType());
        }
    }
}
