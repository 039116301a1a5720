package R;

import functions.BinaryFunction;

import lambdas.SuspendBlock;

import device.DeviceUtils;

import com.belnotra.core.component.GameCoreActivity;
import com.belnotra.core.dialog.DialogTool;

import kotlinx.coroutines.CoroutineScope;

public final class TermsDialogCoroutine extends SuspendBlock implements BinaryFunction {
    public final GameCoreActivity activity;

    public TermsDialogCoroutine(GameCoreActivity activity, suspend.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final suspend.Continuation create(Object receiver, suspend.Continuation continuation) {
        // The scope argument is not used.
        return new TermsDialogCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        TermsDialogCoroutine term = (TermsDialogCoroutine) create((CoroutineScope) p1, (suspend.Continuation) p2);
        runtime.CoroutineUnit unit = runtime.CoroutineUnit.INSTANCE;
        return term.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        DeviceUtils.throwOnFailure(p1);
        // 显示隐私协议弹窗
        GameCoreActivity activity = this.activity;
        // Same as TermsDialogCoroutineAlt except for the mode: this one passes 1.
        DialogTool.showTermsAndConditionsDialog(activity, 1);
        return runtime.CoroutineUnit.INSTANCE;
    }
}
