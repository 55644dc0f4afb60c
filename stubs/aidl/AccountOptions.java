// Stand-in for the custom tabs service AIDL interface that a session is made with (no member is
// called).
package aidl;

public interface AccountOptions {
}
