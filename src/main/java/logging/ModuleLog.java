/*
 * Holds two modules' shared loggers as constants, each fetched once by tag at class load.
 */
package logging;

/** One logger per app module. */
public final class ModuleLog {

    public static final Logger CP_MARKETING = Logs.getLogger("Mico.cpMarketing");

    public static final Logger ASSET_IMPORT = Logs.getLogger("Mico.assetImport");

    private ModuleLog() {
    }
}
