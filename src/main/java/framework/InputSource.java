package framework;

/**
 * Makes the objects a pool hands out when it has no free one.
 */
public interface InputSource {
    Object createObject();
}
