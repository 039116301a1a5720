/*
 * Abstract BaseComponent subtype that adds no members of its own.
 */
package support;

public abstract class AbstractComponent extends BaseComponent {}
