/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for the service key
 * "com.xiaomi.mico.api.schema.ISchemaService": hands VelvaVioRouter.getService the app's SchemaServiceImpl (the
 * SchemaRouter and its handlers), which MicoFactory.getSchemaService gives the music tab's blocks.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_schema_ISchemaService {
    public static Object getImpl() {
        return mico.schema.SchemaServiceImpl.getInstance();
    }
}
