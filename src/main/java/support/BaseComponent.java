package support;

/**
 * Base of the SDK's components; no caller uses any member.
 */
public abstract class BaseComponent {}
