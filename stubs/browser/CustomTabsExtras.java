// Stand-in for the custom tabs library's default colour scheme parameters that the intent builder
// holds (no member is called).
package browser;

public final class CustomTabsExtras {
}
