package actions;

/** Stand-in for the drariro link SDK's work run while a lock is held (the SDK's core is not in the tree). */
public interface LockedAction {
    void run() throws Exception;
}
