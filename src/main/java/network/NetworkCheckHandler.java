package network;

import Jc.h_2;
import Jc.i_2;

class NetworkCheckHandler implements i_2.c_2 {
    private final NetworkTypeResolver resolver;

    NetworkCheckHandler(NetworkTypeResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void a(h_2 call, i_2.d_2 result) {
        // Only "check" returns the active types; every other method name gets result.c().
        if ("check".equals(call.a)) {
            result.a(this.resolver.resolveActiveTypes());
        } else {
            result.c();
        }
    }
}
