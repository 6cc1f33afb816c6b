package router;

import android.os.Bundle;

/**
 * A page that routes links on: the parameters it adds to every link it opens, or null for none.
 */
public interface UriRouter {
    Bundle getCommonParams();
}
