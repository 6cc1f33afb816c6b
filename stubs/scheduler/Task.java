package scheduler;

/**
 * Stand-in for the drariro link SDK's scheduled task marker (the SDK's core is not in the tree): a
 * TaskSlot holding a task is armed, and the link client reconnects once its failures reach the
 * slot's threshold.
 */
public interface Task {
}
