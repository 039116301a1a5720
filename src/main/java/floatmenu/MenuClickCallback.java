package floatmenu;

/**
 * The float button's tap target; FloatMenuView reaches the manager through FloatMenuListener.
 */
public interface MenuClickCallback {
}
