package floatmenu;

/**
 * The float button's drag target; FloatMenuView reaches the manager through FloatMenuListener.
 */
public interface MenuMoveListener {
}
