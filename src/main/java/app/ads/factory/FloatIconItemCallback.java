package app.ads.factory;

import app.floaticon.FloatIconView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Puts an item on the floating icon: a drawable item is shown at once, then itemCallback gets the
 * icon and the item (e.g. to load its picture).
 */
public final class FloatIconItemCallback implements Function1<Object, Unit> {

    public final Function2 itemCallback;
    public final FloatIconView view;

    public FloatIconItemCallback(Function2 itemCallback, FloatIconView view) {
        this.itemCallback = itemCallback;
        this.view = view;
    }

    @Override
    public Unit invoke(Object item) {
        view.showItem(item);
        if (itemCallback != null) {
            itemCallback.invoke(view, item);
        }
        return Unit.INSTANCE;
    }
}
