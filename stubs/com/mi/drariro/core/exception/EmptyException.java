package com.mi.drariro.core.exception;

/** Stand-in for the drariro link SDK's EmptyException: a CoreException for an empty result. */
public class EmptyException extends CoreException {
    public EmptyException() {
        super(-1, "empty");
    }
}
