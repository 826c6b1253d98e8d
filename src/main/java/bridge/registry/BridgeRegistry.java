/*
 * Collects route tables from BridgeModule implementations into two shared static maps, normal and
 * global, which MessageDispatcher2 reads. init stores the debug flag and then registers a fixed
 * list of modules. Some of these modules are constructed directly and others are loaded by class
 * name through reflection. Every module writes into the same two HashMap instances, so the
 * registry state is global to the process.
 */
package bridge.registry;

import android.text.TextUtils;

import bridge.core.BridgeModule;
import bridge.core.route.RouteTarget;

import com.quanovan.complier.processor.ModuleFactory$$component_jobs;
import com.quanovan.complier.processor.ModuleFactory$$component_user;
import com.quanovan.complier.processor.ModuleFactory$$lib_common;
import com.quanovan.complier.processor.ModuleFactory$$qtshttp;

import java.util.HashMap;

public final class BridgeRegistry {

  public static boolean debugMode;
  /**
   * These maps are shared and mutable, and the getters return these same instances, so anything
   * that reads them can also change registry state.
   */
  public static HashMap<String, RouteTarget> normalRoutes = new HashMap<>();
  public static HashMap<String, RouteTarget> globalRoutes = new HashMap<>();

  /**
   * A null module is ignored; otherwise the module fills the global table first and then the
   * normal table.
   */
  public static void registerModule(BridgeModule module) {
    if (module != null) {
      module.loadGlobalInto(globalRoutes);
      module.loadNormalInto(normalRoutes);
      if (debugMode) {
        String loggerTag = "register " + module;
      }
    }
  }

  /**
   * The class needs a public no-argument constructor. A null or empty name returns at once. A
   * missing class, a failed construction or a class that is not a BridgeModule registers nothing,
   * and the exception is only printed.
   */
  public static void registerModuleByName(String moduleImplClassName) {
    if (TextUtils.isEmpty(moduleImplClassName)) {
      return;
    } else {
      try {
        Class<?> clazz = Class.forName(moduleImplClassName);
        Object obj = clazz.getConstructor().newInstance();
        if (obj instanceof BridgeModule) {
          BridgeRegistry.registerModule((BridgeModule) obj);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  public static HashMap<String, RouteTarget> getGlobalMap() {
    return globalRoutes;
  }

  public static HashMap<String, RouteTarget> getNormalMap() {
    return normalRoutes;
  }

  public static void init(boolean debug) {
    debugMode = debug;
    //register the modules
    BridgeRegistry.registerModule(new ModuleFactory$$qtshttp());
    BridgeRegistry.registerModule(new ModuleFactory$$component_user());
    // The pay component's table is found by name: while its handlers are not built in, it has no
    // table.
    BridgeRegistry.registerModuleByName("com.quanovan.complier.processor.ModuleFactory$$component_pay");
    BridgeRegistry.registerModule(new ModuleFactory$$lib_common());
    BridgeRegistry.registerModule(new ModuleFactory$$component_jobs());
    // Same by-name lookup as the pay component: if the class is absent, the exception is printed
    // and both tables stay unchanged.
    BridgeRegistry.registerModuleByName("com.quanovan.complier.processor.ModuleFactory$$component_resume");
  }
}
