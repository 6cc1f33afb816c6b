/*
 * Exposes the schema router through ISchemaService as one eagerly built instance, passing each
 * call straight to SchemaRouter.
 */
package mico.schema;

import android.content.Context;

import com.xiaomi.mico.api.schema.ISchemaService;

public final class SchemaServiceImpl implements ISchemaService {

    public static final SchemaServiceImpl INSTANCE = new SchemaServiceImpl();


    private SchemaServiceImpl() {
    }

    public static final ISchemaService getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean canHandle(String spec) {
        return SchemaRouter.getInstance().canHandle(spec);
    }

    @Override
    public boolean handleSchema(Context context, String url) {
        // As in SchemaRouter, an empty URL or null context yields true.
        return SchemaRouter.handleSchema(context, url);
    }
}
