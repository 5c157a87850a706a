/*
 * Runnable that, on whichever thread runs it, forwards the stored inventory map unchanged to
 * PayManagerNative.nativeOnGotInventoryFinish.
 */
package unnamed;

import com.lanreLio.PayManagerNative;

import java.util.HashMap;

class InventoryFinishTask implements Runnable {
    final PayManager host;
    final HashMap inventory;

    InventoryFinishTask(PayManager host,HashMap inventory) {
        this.host = host;
        this.inventory = inventory;
    }

    @Override
    public void run() {
        PayManagerNative.nativeOnGotInventoryFinish(inventory);
    }
}
