package app.floaticon;

import android.view.View;

import kotlin.jvm.functions.Function2;

/**
 * A tap on the floating icon: onItemClicked gets the icon and the item on show.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final Function2 onItemClicked;
    public final FloatIconView view;

    public ActionClickListener(Function2 onItemClicked, FloatIconView view) {
        this.onItemClicked = onItemClicked;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.items.isEmpty()) {
            return;
        }
        onItemClicked.invoke(view, view.items.get(view.itemIndex % view.items.size()));
    }
}
