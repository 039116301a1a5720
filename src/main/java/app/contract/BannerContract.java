package app.contract;

/**
 * A banner API whose banner can be taken down again (app.ads.xiaomi.XiaomiBannerAd).
 */
public interface BannerContract extends adapi.BannerAdHandle {
    void loadAd();

    void clearBanner();
}
