/*
 * Constant build settings for the plugin package: package names, default version values, build
 * type, flavor and debug flag. The legacy name is deprecated.
 */
package flutter.bridge;

public final class PluginConfig {
  @Deprecated
  public static final String LEGACY_PACKAGE_NAME = "com.quanovan.flutterbridgeplugin";

  public static final String PACKAGE_NAME = "com.quanovan.flutterbridgeplugin";

  public static final int DEFAULT_VERSION_CODE = -1;

  public static final String DEFAULT_VERSION_NAME = "";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final boolean DEBUG = false;
}
