package common;

/** A provider of the background material (blur) that a bottom bar draws behind itself. */
public interface AutofillHost {
}
