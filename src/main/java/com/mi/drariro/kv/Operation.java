package com.mi.drariro.kv;

/**
 * One key's change in a Transaction of the file key-value store: type 0 writes the value, type 1
 * deletes the key.
 */
public final class Operation {
    private final int type;
    private final Object data;

    private Operation(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public static Operation createUpdateOperation(Object data) {
        return new Operation(0, data);
    }

    public static Operation createDeleteOperation() {
        return new Operation(1, null);
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
