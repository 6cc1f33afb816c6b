package app.net.call;

/**
 * Stand-in for the drariro link SDK's listener of connection changes (the SDK's core is not in the
 * tree): the link client hands it to its connection, which takes no event from it.
 */
public interface ConnectionChangedListener {
}
