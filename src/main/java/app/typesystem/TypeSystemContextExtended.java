/*
 * Adds one argument-free boolean query, shouldTreatAsFlexible, to TypeSystemContext.
 */
package app.typesystem;

public interface TypeSystemContextExtended extends  TypeSystemContext{
    public boolean shouldTreatAsFlexible();
}
