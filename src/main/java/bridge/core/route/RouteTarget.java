/*
 * Mutable holder of one Class reference, created through the constructor or the static build
 * factory.
 */
package bridge.core.route;

/**
 * desc   :映射类，通过编译生成的
 */
public class RouteTarget {

    public RouteTarget(Class<?> clazz) {
        this.destination = clazz;
    }
    //目标的类名
    public Class<?> destination;

    public static RouteTarget build(Class<?> clazz) {
        return new RouteTarget(clazz);
    }

    public Class<?> getDestination() {
        return destination;
    }

    /**
     * Returns this so that calls can be chained, for example
     * RouteTarget.build(a).setDestination(b).
     */
    public RouteTarget setDestination(Class<?> destination) {
        this.destination = destination;
        return this;
    }
}
