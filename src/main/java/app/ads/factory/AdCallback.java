package app.ads.factory;

/**
 * Outcome of a reward video: the reward (with whether it was earned) or a failure.
 */
public interface AdCallback {

    void onReward(boolean rewarded);
    void onFailed();

}
