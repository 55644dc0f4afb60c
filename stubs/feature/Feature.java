// Stand-in for Google Play services' Feature: a named API feature; its text is its name.
package feature;

public final class Feature {

    public final String name;

    public Feature(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
