/*
 * Holds fixed names and paths for a Flutter app, all set once in the constructor and never changed
 * afterwards.
 */
package app.flutter2;

/**
 * Flutter アプリのライブラリ名・スナップショット名・アセットのパス設定。
 * null の引数には既定値を使う。
 */
public final class FlutterAppPaths {

    public final String appLibraryName;
    public final String vmSnapshotName;
    public final String isolateSnapshotName;
    public final String assetsDir;
    public final String dataPath;
    public final String aotElfPath;
    /**
     * Package-private, so only classes in app.flutter2 can read it.
     */
    final boolean debugMode;

    public FlutterAppPaths(String appLibraryName, String vmSnapshotName,
                    String isolateSnapshotName, String assetsDir,
                    String aotElfPath, String dataPath,
                    boolean debugMode) {
        this.appLibraryName = appLibraryName != null ? appLibraryName : "libapp.so";
        this.vmSnapshotName = vmSnapshotName != null ? vmSnapshotName : "vm_snapshot_data";
        this.isolateSnapshotName = isolateSnapshotName != null ? isolateSnapshotName : "isolate_snapshot_data";
        this.assetsDir = assetsDir != null ? assetsDir : "flutter_assets";
        // dataPath has no default and stays null when null is passed.
        this.dataPath = dataPath;
        // A null aotElfPath becomes the empty string, not a file name.
        this.aotElfPath = aotElfPath != null ? aotElfPath : "";
        this.debugMode = debugMode;
    }
}
