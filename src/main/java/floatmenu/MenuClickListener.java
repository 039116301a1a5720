package floatmenu;

import android.app.Activity;
import android.view.View;

import com.belnotra.core.dialog.DialogTool;
import com.belnotra.floatView.FloatMenuManager;

/**
 * A row of the float menu popup; code follows the row order: 0 privacy policy, 1 user agreement,
 * 2 more, 3 feedback.
 */
public final class MenuClickListener implements View.OnClickListener {

    public final FloatMenuManager manager;
    public final int code;

    public MenuClickListener(FloatMenuManager manager, int code) {
        this.manager = manager;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        Activity activity = FloatMenuManager.getActivity(manager);
        // The popup closes as on a second tap of the button: the button's delay timer restarts and
        // the popup countdown stops.
        FloatMenuManager.dismisPopupWindow(manager);
        FloatMenuManager.getMenuIv(manager).startDelayTimer();
        manager.cancelPopUpWindowTimerCount();
        switch (code) {
            case 0:
                // type 1: 隐私政策
                DialogTool.showTermsAndConditionsDialog(activity, 1);
                break;
            case 1:
                // type 2: 用户协议
                DialogTool.showTermsAndConditionsDialog(activity, 2);
                break;
            case 2: {
                MoreExcitingCallback callback = FloatMenuManager.getOnClickmoreExcitingCallback();
                if (callback != null) {
                    callback.onClick();
                }
                break;
            }
            default:
                // Feedback: nothing in the project handles it beyond closing the popup.
                break;
        }
    }
}
