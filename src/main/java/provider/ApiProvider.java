package provider;

/**
 * Supplies the object a request is made for, read on every request (so the API version that
 * AddApiVersionInterceptor sends follows the current target).
 */
public interface ApiProvider<T> {
    T getTarget();
}
