// Stand-in for Google Play services' sign-in options; DEFAULT is the default options.
package signin;

public final class DefaultScope {
    public static final DefaultScope DEFAULT = new DefaultScope();
}
