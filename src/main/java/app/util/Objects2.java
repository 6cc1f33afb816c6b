/*
 * Null-safe equality, and a builder for strings shaped like Name{a=1, b=2}.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public abstract class Objects2 {
    public static Objects2.ToStringHelper of(Object object) {
        return new ToStringHelper(object);
    }

    /**
     * True when both are null or the same object, otherwise a.equals(b); only b being null gives
     * false.
     */
    public static boolean equal(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Entries are stored already formatted as name=value, so a null value prints as null.
     */
    public static final class ToStringHelper {
        private Object target;
        private List entries;

        public ToStringHelper(Object target) {
            if (target == null) {
                throw new NullPointerException("null reference");
            } else {
                this.target = target;
                this.entries = new ArrayList();
            }
        }

        public final Objects2.ToStringHelper addField(String fiedName, Object value) {
            this.entries.add(Preconditions.checkNotEmpty(fiedName + "=" + value));
            return this;
        }

        /**
         * Uses the target's simple class name. With no fields it gives Name{}, and a comma and
         * space separate the entries.
         */
        @Override
        public final String toString() {
            StringBuilder stringBuilder = (new StringBuilder(100)).append(this.target.getClass().getSimpleName());
            stringBuilder.append('{');
            int i = 0;

            for (int size = this.entries.size(); i < size; ++i) {
                stringBuilder.append((String) this.entries.get(i));
                if (i < size - 1) {
                    stringBuilder.append(", ");
                }
            }

            return stringBuilder.append('}').toString();
        }
    }
}
