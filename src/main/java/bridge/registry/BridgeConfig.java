/*
 * Constant build settings for the registry package: package name, build type, debug flag and
 * version values.
 */
package bridge.registry;

/**
 * DESC   : 配置文件
 */
public final class BridgeConfig {
  public static final String PACKAGE_NAME = "com.quanovan.bridge_api";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";
}
