// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle: the app only declares a field of this type.
package androidx.appcompat.app;

public class ActionBarDrawerToggle {
}
