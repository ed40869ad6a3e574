/*
 * Binds the server_list layout, whose root view is itself the RecyclerView, so both fields hold
 * the same view. inflate builds the view without attaching it, adds it to the parent only when
 * asked, and hands it to bind, which casts the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalvevan.surfproxy.R;

public final class ServerListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public ServerListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ServerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating with attach set to false returns the list itself rather than the parent, so
        // bind can cast it.
        View root = inflater.inflate(R.layout.server_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ServerListBinding bind(@NonNull View rootView) {
        // The root is the list itself.
        RecyclerView recyclerView = (RecyclerView) rootView;
        return new ServerListBinding(recyclerView, recyclerView);
    }
}
