/*
 * Singleton registry that lets modules call methods by string key. init scans the installed
 * package's dex for class names containing a package string. It instantiates each one as an
 * IRouteMapFactory and lets it add key-to-class entries to routeMap. call then finds the class for
 * a key and reflectively invokes a declared method whose QMethod annotation has that same key.
 * init must run before call; otherwise the map is empty and call returns null.
 */
package com.obdatix.lib.qtsrouterapi;

import android.content.Context;

import androidx.annotation.Keep;

import com.obdatix.lib.qtsrouterlib.annotation.QMethod;
import com.obdatix.lib.qtsrouterlib.inter.IRouteMapFactory;

import dalvik.system.DexFile;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description 方法调用
 */
@Keep
public final class QtsRMethod {

    private QtsRMethod() {
    }

    /**
     * Filled by init and read by call, with no synchronization, so finish init before calling from
     * other threads.
     */
    public Map<String,Class> routeMap = new HashMap<>();

    public static class QtsRouterHolder {
        public static final QtsRMethod INSTANCE = new QtsRMethod();
    }

    public static QtsRMethod getInstance(){
        return QtsRouterHolder.INSTANCE;
    }

    private List<IRouteMapFactory> getRouteMapFactory(Context context) {
        List<IRouteMapFactory> factory = new ArrayList<>();
        // Matches by substring, so any class whose name contains the package string is tried.
        // Classes that fail to load or instantiate are logged and skipped.
        for (String key:getClassName(context,"com.obdatix.lib.router.map")){
            IRouteMapFactory temp;
            try {
                // Each factory needs an accessible no-argument constructor.
                temp = (IRouteMapFactory) Class.forName(key).newInstance();
                factory.add(temp);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return factory;
    }

    private void initRouteMap(Context context){
        List<IRouteMapFactory> list = getRouteMapFactory(context);
        for (IRouteMapFactory iRouteMapFactory:list){
            // Factories write into the shared map, so a repeated key keeps the value of whichever
            // factory ran last.
            iRouteMapFactory.putMap(routeMap);
        }
    }

    /**
     * Returns null when the key is unknown, no annotated method matches, or every matching
     * invocation fails.
     */
    public <T> T call(String key, Object... params){
        T result = null;
        Class routeClass = routeMap.get(key);
        if (null != routeClass){
            Method[] methods = routeClass.getDeclaredMethods();
            for(Method method : methods){
                QMethod methodAnno = method.getAnnotation(QMethod.class);
                if(methodAnno != null && key.equals(methodAnno.key())){
                    try {
                        // The Class object is passed as the target, which reflection ignores only
                        // for static methods. params must match the method's parameter count and
                        // types.
                        result = (T) method.invoke(routeClass,params);
                        // Stops after the first successful call. If invocation throws a caught
                        // exception, the loop goes on to other matching methods.
                        break;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    public List<String> getClassName(Context context, String pkgName){
        List<String> classNameList = new ArrayList<>();
        DexFile df = null;
        try {
            // Lists entries only from the file at getPackageCodePath.
            df = new DexFile(context.getPackageCodePath());
            for (Enumeration<String> iter = df.entries(); iter.hasMoreElements();) {
                String className = iter.nextElement();
                if (className.contains(pkgName)) {
                    classNameList.add(className);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (df != null) {
                try {
                    df.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return classNameList;
    }
    /**
     * Must run once before call, since it is the only place routeMap is filled.
     */
    public void init(Context context){
        initRouteMap(context);
    }
}
