package R;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import device.DeviceUtils;

import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotra.core.component.GameCoreActivity;

import kotlinx.coroutines.CoroutineScope;

import app.ads.task.AdTaskRunnable;

public final class LogoPageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GameCoreActivity activity;
    public Object scope;

    public LogoPageCoroutine(GameCoreActivity activity, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, continuation);

        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        LogoPageCoroutine logoPageCoroutine = new LogoPageCoroutine(this.activity, continuation);
        // Each create() call yields its own instance carrying the scope, so separate runs do not
        // share it.
        logoPageCoroutine.scope = obj;
        return logoPageCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LogoPageCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the value passed in is a failed Result.
        kotlin.ResultKt.throwOnFailure(obj);

        CoroutineScope scope = (CoroutineScope) this.scope;

        GameCoreActivity activity = this.activity;
        // A ViewStub removes itself from the layout when inflated, so a second lookup would return
        // null; reusing the stored view avoids that.
        if (activity.leyunLogoPage != null) {
            activity.leyunLogoPage.setVisibility(View.VISIBLE);
        } else {
            ViewStub viewStub = (ViewStub) activity.findViewById(com.belnotra.core.R.id.leyun_game_logo_content);
            this.activity.leyunLogoPage = viewStub.inflate();
        }
        View view = activity.leyunLogoPage;

        if (view != null) {
            view.clearAnimation();
            // clearAnimation() stops any earlier view Animation; the fade then runs alpha up to 1
            // with an accelerating curve over 1000 ms and hands the view to an AdTaskRunnable of
            // kind 2 at its end.
            view.animate().alpha(1.0f).setInterpolator(new AccelerateInterpolator())
                    .setDuration(1000)
                    .withEndAction(new AdTaskRunnable(view, 2));
        }
        TextView titleView = activity.leyunLogoPage != null ? (TextView) activity.leyunLogoPage.findViewById(com.belnotra.core.R.id.game_title) : null;
        if (titleView != null) {
            titleView.setText(DeviceUtils.getConfigProvider().getAppName());
        }
        // Looked up in the whole activity rather than inside the logo page and used without a null
        // check, so the activity layout must contain this id.
        TextView copyrightInfoView = (TextView) this.activity.findViewById(com.belnotra.core.R.id.copyright_info);
        // 设置版权信息
        copyrightInfoView.setText(DeviceUtils.getConfigProvider().getCopyrightInfo());
        ImageView ageTipsView = activity.leyunLogoPage != null ? (ImageView) activity.leyunLogoPage.findViewById(com.belnotra.core.R.id.age_appropriate_tips) : null;
        // age_8 is the fallback: ages 3, 7, 8, 12, 16 and 18 pick the matching image, while any
        // other value, say 10, keeps age_8.
        int ageTipsId = com.belnotra.core.R.mipmap.age_8;
        switch (DeviceUtils.getConfigProvider().getAge()) {
            case 3:
                ageTipsId = com.belnotra.core.R.mipmap.age_3;
                break;
            case 7:
                ageTipsId = com.belnotra.core.R.mipmap.age_7;
                break;
            case 8:
                ageTipsId = com.belnotra.core.R.mipmap.age_8;
                break;
            case 12:
                ageTipsId = com.belnotra.core.R.mipmap.age_12;
                break;
            case 16:
                ageTipsId = com.belnotra.core.R.mipmap.age_16;
                break;
            case 18:
                ageTipsId = com.belnotra.core.R.mipmap.age_18;
                break;
        }
        if (ageTipsView != null) {
            // 设置年龄标签
            ageTipsView.setImageResource(ageTipsId);
        }
        return kotlin.Unit.INSTANCE;
    }
}
