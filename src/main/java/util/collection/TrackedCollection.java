/*
 * Abstract type that combines java.util.Collection with the a_2 interface and adds no members of
 * its own.
 */
package util.collection;

import java.util.Collection;

import Cd.a_2;

public abstract class TrackedCollection implements Collection, a_2 {
}
