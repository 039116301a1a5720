package template;

/**
 * The object that handles a template ad's events (MiAdLoader sets the template ad itself).
 */
public final class ManagerHolder {
    public Object manager;
}
