package app.storage;

import app.functions.ValueCallback2;

/**
 * Declares no members of its own; only ValueCallback2's contract applies.
 */
public interface StorageValue extends ValueCallback2 {
}
