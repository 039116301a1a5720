/*
 * Same coroutine body as TermsDialogCoroutine except that it opens the terms dialog with argument
 * 2; invoke() creates a fresh instance and runs it to completion immediately.
 */
package R;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import com.belnotra.core.component.GameCoreActivity;
import com.belnotra.core.dialog.DialogTool;

import kotlinx.coroutines.CoroutineScope;

public final class TermsDialogCoroutineAlt extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GameCoreActivity activity;

    public TermsDialogCoroutineAlt(GameCoreActivity activity, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the Function2 shape of scope plus continuation.
        super(2, continuation);

        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        // The scope argument is dropped; the new instance keeps only the activity and the
        // continuation.
        return new TermsDialogCoroutineAlt(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TermsDialogCoroutineAlt) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        GameCoreActivity activity = this.activity;
        DialogTool.showTermsAndConditionsDialog(activity, 2);
        return kotlin.Unit.INSTANCE;
    }
}
