/*
 * Abstract base type for dialog builders that declares no members of its own.
 */
package miuix.appcompat.app;

public abstract class BaseDialogBuilder {
}
