/*
 * Resolves the stored pay type through the host and makes the outcome the host's default pay type,
 * but only when it differs from the current default.
 */
package unnamed;

class PayTypeUpdater implements Runnable {
    final PayManager host;

    final int payType;
    PayTypeUpdater(PayManager host, int payType) {
        this.host = host;
        this.payType = payType;
    }
    @Override
    public void run() {
        int resolvedType = host.resolvePayType(this.payType);
        if (resolvedType != host.getDefaultPayType()) {
            host.setDefaultPayType(resolvedType);
        }
    }
}
