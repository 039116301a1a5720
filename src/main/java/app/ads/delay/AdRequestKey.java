package app.ads.delay;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform placement id a load request is keyed on.
 */
public final class AdRequestKey {

    public final String placementId;

    public AdRequestKey(String placementId) {
        this.placementId = placementId;
    }

    /**
     * The request parameters sent with the bridge's load command (462338603).
     */
    public final Map<String, Object> toParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("placementId", this.placementId);
        return params;
    }
}
