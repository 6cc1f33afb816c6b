package app.net.http;

/**
 * Builds an HttpCall set up from the given option.
 */
public interface HttpCallFactory {
    HttpCall create(HttpCallConfig option);
}
