// Small replacement of androidx.fragment.app.FragmentTransaction written for this project:
// commit() attaches the fragment at once and puts its view into the container.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentTransaction {
    private final FragmentActivity activity;
    private int containerViewId;
    private Fragment fragment;

    FragmentTransaction(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        this.containerViewId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    public int commit() {
        if (fragment == null)
            return 0;
        fragment.activity = activity;
        ViewGroup container = (ViewGroup) activity.findViewById(containerViewId);
        View view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        container.removeAllViews();
        if (view != null)
            container.addView(view);
        return 0;
    }
}
