package callback;

import com.belnotra.user.UserCenter;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

/**
 * The Mi pay result listener: only code 0 counts as paid. The code goes to the PayListener as it
 * came from the Mi SDK.
 */
public final class MiPayCallback implements OnPayProcessListener {

    public final UserCenter.PayListener listener;

    public MiPayCallback(UserCenter.PayListener listener) {
        this.listener = listener;
    }

    @Override
    public void finishPayProcess(int code) {
        if (code == 0) {
            listener.result(true, code, "success");
        } else {
            listener.result(false, code, "failed");
        }
    }
}
