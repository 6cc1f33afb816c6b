/*
 * Asynchronous outcome of a Call2: either a CoreException or a Response.
 */
package api;

import com.mi.drariro.core.exception.CoreException;

public interface Callback2 {
    void onFailure(Call2 call, CoreException e);

    void onResponse(Call2 call, Response response);
}
