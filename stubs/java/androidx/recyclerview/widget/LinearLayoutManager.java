/*
 * Stand-in for AndroidX's LinearLayoutManager: the stubbed RecyclerView always lays its rows out
 * vertically, so this type only has to exist.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
