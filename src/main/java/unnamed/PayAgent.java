/*
 * Base for a payment method loaded by PayManager. init starts it; the subclass calls onInitFinish
 * when ready, which marks it inited and lets PayManager hide the wait logo, tell its listener and
 * save the fee file. A subclass loads its fee file with initFeeInfo. That file is saved only if it
 * was loaded before onInitFinish.
 */
package unnamed;

import android.app.Activity;

/**
 * One way to pay, created by PayManager from the class name in the app's assets. A subclass calls
 * onInitFinish when its init is done and onPayFinish with each payment's result.
 */
public abstract class PayAgent {
    protected FeeInfo mFeeInfo = null;
    private boolean mIsInited = false;

    public abstract boolean init(Activity activity);

    public abstract void pay(Activity activity, PayParams payParams);

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public abstract String getFeeInfoFileName();

    public boolean isInited() {
        // PayManager skips agents already inited and picks only inited agents when choosing a pay
        // type.
        return mIsInited;
    }

    public void onInitFinish() {
        mIsInited = true;
        PayManager.getInstance().onInitPayAgentFinish(this);
    }

    public void onPayFinish(PayParams payParams) {
        PayManager.getInstance().onPayFinish(payParams);
    }

    /** Loads mFeeInfo from the asset getFeeInfoFileName(); false when it can't be read. */
    public boolean initFeeInfo(Activity activity) {
        FeeInfo feeInfo = new FeeInfo();
        // On failure mFeeInfo keeps its previous value.
        if (!feeInfo.loadXmlFile(activity, getFeeInfoFileName()))
            return false;
        mFeeInfo = feeInfo;
        return true;
    }

    /** The fee file's text for the native side, null when none is loaded. */
    public String getFeeInfoString() {
        return mFeeInfo == null ? null : mFeeInfo.getText();
    }
}
