package common;

/** The background material a bar is drawing with at the moment. */
public interface ISyncListener {
}
