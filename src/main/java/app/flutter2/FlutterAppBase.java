/*
 * Empty package-private abstract base class with no members or behavior.
 */
package app.flutter2;

abstract class FlutterAppBase {
}
