/*
 * Single-method callback type that hands one social result back to the caller.
 */
package unnamed;

/**
 * Receives the result of one social call; a task may hand it null when no agent has the platform.
 */
public interface SocialCallback {
    void onResult(SocialResult result);
}
