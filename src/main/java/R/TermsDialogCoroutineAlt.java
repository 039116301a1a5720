package R;

import functions.BinaryFunction;

import lambdas.SuspendBlock;

import device.DeviceUtils;

import com.belnotra.core.component.GameCoreActivity;
import com.belnotra.core.dialog.DialogTool;

import kotlinx.coroutines.CoroutineScope;

public final class TermsDialogCoroutineAlt extends SuspendBlock implements BinaryFunction {
    public final GameCoreActivity activity;

    public TermsDialogCoroutineAlt(GameCoreActivity activity, suspend.Continuation continuation) {
        super(2, continuation);

        this.activity = activity;
    }

    @Override
    public final suspend.Continuation create(Object scope, suspend.Continuation continuation) {
        // The scope argument is not used.
        return new TermsDialogCoroutineAlt(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TermsDialogCoroutineAlt) create((CoroutineScope) obj, (suspend.Continuation) obj2)).invokeSuspend(runtime.CoroutineUnit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        DeviceUtils.throwOnFailure(obj);
        GameCoreActivity activity = this.activity;
        // Passes 2 where TermsDialogCoroutine passes 1.
        DialogTool.showTermsAndConditionsDialog(activity, 2);
        return runtime.CoroutineUnit.INSTANCE;
    }
}
