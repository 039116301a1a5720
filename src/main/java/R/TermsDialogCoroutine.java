/*
 * Coroutine body that opens the terms dialog on a GameCoreActivity with argument 1; invoke()
 * creates a new instance and runs it immediately, completing without suspending.
 */
package R;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import com.belnotra.core.component.GameCoreActivity;
import com.belnotra.core.dialog.DialogTool;

import kotlinx.coroutines.CoroutineScope;

public final class TermsDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GameCoreActivity activity;

    public TermsDialogCoroutine(GameCoreActivity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object receiver, kotlin.coroutines.Continuation continuation) {
        // The receiver scope is ignored; only the activity is carried into the new instance.
        return new TermsDialogCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        TermsDialogCoroutine term = (TermsDialogCoroutine) create((CoroutineScope) p1, (kotlin.coroutines.Continuation) p2);
        return term.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        ResultKt.throwOnFailure(p1);
        // 显示隐私协议弹窗
        GameCoreActivity activity = this.activity;
        // The second argument is 1 here, where TermsDialogCoroutineAlt passes 2.
        DialogTool.showTermsAndConditionsDialog(activity, 1);
        return kotlin.Unit.INSTANCE;
    }
}
