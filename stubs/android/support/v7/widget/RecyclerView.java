// Stand-in for the support library's RecyclerView under the names the code uses (RecyclerView.a/u
// and Adapter/ViewHolder): a vertical LinearLayout that, when given an adapter, creates and binds
// one item view per position and lays them out in rows of the grid manager's column count.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private GridLayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    // All items are laid out at once, so a fixed size changes nothing here.
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setAdapter(a adapter) {
        removeAllViews();
        int columns = layoutManager != null ? layoutManager.spanCount : 1;
        LinearLayout row = null;
        for (int position = 0; position < adapter.a(); position++) {
            if (position % columns == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            u holder = adapter.a(row);
            holder.position = position;
            adapter.a(holder, position);
            row.addView(holder.itemView);
        }
    }

    // Adapter: item count, holder creation and binding
    public abstract static class a {

        public abstract int a();

        public abstract u a(ViewGroup parent);

        public abstract void a(u holder, int position);
    }

    // Holder of one item view
    public static class u {
        public final View itemView;
        int position;

        public u(View itemView) {
            this.itemView = itemView;
        }

        // Adapter position of this item
        public int d() {
            return position;
        }
    }

    // The same adapter under its unshrunk method names
    public abstract static class Adapter extends a {

        public abstract int getItemCount();

        public abstract ViewHolder a(ViewGroup parent);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        @Override
        public int a() {
            return getItemCount();
        }

        @Override
        public void a(u holder, int position) {
            onBindViewHolder((ViewHolder) holder, position);
        }
    }

    public static class ViewHolder extends u {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
