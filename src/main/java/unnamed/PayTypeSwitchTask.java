/*
 * Runs the PayManager singleton's resolvePayType with the stored pay type and discards the value
 * it returns.
 */
package unnamed;

public final class PayTypeSwitchTask implements Runnable {


    public PayTypeSwitchTask(int payType) {
        this.payType = payType;
    }

    final int payType;

    @Override
    public void run() {
        PayManager.getInstance().resolvePayType(this.payType);
    }
}
