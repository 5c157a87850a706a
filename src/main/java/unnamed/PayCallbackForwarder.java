/*
 * Relays PayManager events. After a pay agent initialises, its fee info string, when not null, is
 * registered under its pay type. Pay results first go to nativeOnPayFinish as a PayParams2HashMap
 * map. Each event is then passed on to PayManagerNative.sResultCallback if one is set.
 */
package unnamed;

import com.lanreLio.PayManagerNative;

public final class PayCallbackForwarder implements PayManager.PayEventListener {


    @Override
    public void onInitPayAgentFinish(PayAgent payAgent) {

        String feeInfo = payAgent.getFeeInfoString();
        if (feeInfo != null)
            PayManagerNative.nativeInsertFeeInfo(payAgent.getPayType(), feeInfo);
        if (PayManagerNative.sResultCallback != null) {
            PayManagerNative.sResultCallback.onInitPayAgentFinish(payAgent);
        }

    }

    @Override
    public void onPayFinish(PayParams payParams) {
        PayManagerNative.nativeOnPayFinish(PayParams.PayParams2HashMap(payParams));


        if (PayManagerNative.sResultCallback != null) {
            PayManagerNative.sResultCallback.onPayFinish(payParams);
        }

    }
}
