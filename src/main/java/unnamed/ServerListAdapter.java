/*
 * Binds a list of ServerInfo entries to rows showing a flag, a localized name and a delay in ms.
 * The server id stored under "server_id" in the MMKV store "connection_data" is read once in the
 * constructor, so later changes to the stored id do not show until a new adapter is built. Flags
 * come from app assets through loadFlagBitmap and are drawn with Glide, and row clicks are
 * forwarded with their adapter position to an optional OnItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalvevan.surfproxy.R;
import com.dalvevan.surfproxy.api.rsp.ServerInfo;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ServerListAdapter
        extends RecyclerView.Adapter<ServerListAdapter.ViewHolder> {

    public final Context context;
    public List<ServerInfo> servers;

    public final String selectedServerId;
    public OnItemClickListener itemClickListener;

    public ServerListAdapter(Context context, List<ServerInfo> servers) {
        this.context = context;
        this.servers = servers;
        MMKV mmkv = MMKV.mmkvWithID("connection_data");
        selectedServerId = mmkv.decodeString("server_id");
    }

    @Override
    public int getItemCount() {
        return servers != null ? servers.size() : 0;
    }

    public final void loadFlag(ImageView view, String code) {

        code = code.toLowerCase();

        // Both branches below apply the same 6 px rounded corners.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(6));

        Bitmap bitmap = loadFlagBitmap(code);
        // When the asset cannot be opened, the placeholder replaces the view's previous image.
        if (bitmap != null) {
            Glide.with(context)
                    .load(bitmap)
                    .placeholder(R.mipmap.a)
                    .apply(options)
                    .into(view);
        } else {
            Glide.with(context).load(R.mipmap.a).apply(options).into(view);
        }
    }

    public void setServers(List<ServerInfo> servers) {
        this.servers = servers;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The adapter position read at bind time is the one the click listener later receives.
        final int canonicalPosition = holder.getAdapterPosition();
        String serverId = servers.get(canonicalPosition).getId();
        // A null or empty stored id leaves every row unhighlighted.
        if (TextUtils.isEmpty(selectedServerId)
                || !serverId.equals(selectedServerId)) {
            holder.rootView.setBackgroundResource(R.drawable.c9);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.bn));
        } else {
            holder.rootView.setBackgroundResource(R.drawable.c8);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.bo));
            holder.delayView.setTextColor(context.getResources().getColor(R.color.bo));
        }
        holder.nameView.setText(servers.get(canonicalPosition)
                .getServerNameByLang(context));
        String code = servers.get(canonicalPosition).getEnSimpleName();
        // The tag remembers the code last loaded into this recycled view, so the flag is only
        // reloaded when the code differs.
        if (!code.equals(holder.flagView.getTag())) {
            loadFlag(holder.flagView, servers.get(canonicalPosition)
                    .getEnSimpleName());
            holder.flagView.setTag(code);
        }
        int delay = servers.get(canonicalPosition).getDelay();
        holder.delayView.setText(delay + "ms");
        // Only rows other than the selected one color the delay by band: up to 200, 201 to 300,
        // 301 to 400, and above 400 ms; 250 ms falls in the second band.
        if (!serverId.equals(selectedServerId)) {
            if (delay <= 200) {
                holder.delayView.setTextColor(context.getResources().getColor(R.color.bg));
            } else if (delay <= 300) {
                holder.delayView.setTextColor(context.getResources().getColor(R.color.bi));
            } else if (delay <= 400) {
                holder.delayView.setTextColor(context.getResources().getColor(R.color.bl));
            } else {
                holder.delayView.setTextColor(context.getResources().getColor(R.color.e6));
            }
        }
        holder.delayView.setVisibility(View.VISIBLE);
        // A listener set after rows are bound reaches only rows bound afterwards.
        if (itemClickListener != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, canonicalPosition);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public final Bitmap loadFlagBitmap(String code) {
        Bitmap bitmap = null;
        try {
            // A missing asset throws IOException, which is printed so the method returns null;
            // decodeStream also yields null for data it cannot decode.
            InputStream stream = context.getAssets().open("flags/" + code + "@3x.png");
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bi, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView flagView;
        public TextView nameView;
        public TextView delayView;
        public ConstraintLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            flagView = itemView.findViewById(R.id.ij);
            nameView = itemView.findViewById(R.id.rh);
            delayView = itemView.findViewById(R.id.ra);
            rootView = itemView.findViewById(R.id.hs);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
